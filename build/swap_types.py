"""aapt v1 wants attr as the package's first type, while the committed R.java has anim at type 0x01 and attr
at 0x04. The build lets aapt place attr at 0x01 and anim at 0x04, then swaps the two type ids everywhere:
in resources.arsc, in the compiled XML files and in the generated R.java files."""
import re, struct, sys, zipfile

A, B = 0x01, 0x04
REFS = {0x01, 0x02, 0x07, 0x08}  # reference, attribute, dynamic reference, dynamic attribute


def swap(v):
    if v >> 24 == 0x7f and (v >> 16) & 0xff in (A, B):
        return (v & 0xff00ffff) | ((B if (v >> 16) & 0xff == A else A) << 16)
    return v


def word(buf, off):
    struct.pack_into('<I', buf, off, swap(struct.unpack_from('<I', buf, off)[0]))


def value(buf, off):  # Res_value: size(2) res0(1) dataType(1) data(4)
    if buf[off + 3] in REFS:
        word(buf, off + 4)


def chunks(buf, start, end):
    while start < end:
        ctype, hsize, size = struct.unpack_from('<HHI', buf, start)
        yield start, ctype, hsize, size
        start += size


def table(buf):
    for p, ctype, hsize, size in chunks(buf, struct.unpack_from('<H', buf, 2)[0], len(buf)):
        if ctype != 0x0200:
            continue
        pool = p + struct.unpack_from('<I', buf, p + 268)[0]
        offsets = pool + struct.unpack_from('<H', buf, pool + 2)[0]
        a, b = offsets + 4 * (A - 1), offsets + 4 * (B - 1)
        va, vb = struct.unpack_from('<II', buf, a)[0], struct.unpack_from('<I', buf, b)[0]
        struct.pack_into('<I', buf, a, vb)
        struct.pack_into('<I', buf, b, va)
        for c, ct, hs, sz in chunks(buf, p + hsize, p + size):
            if ct not in (0x0201, 0x0202):
                continue
            buf[c + 8] = swap(0x7f000000 | buf[c + 8] << 16) >> 16 & 0xff
            if ct == 0x0202:
                continue
            count, entries = struct.unpack_from('<II', buf, c + 12)
            for i in range(count):
                eo = struct.unpack_from('<I', buf, c + hs + 4 * i)[0]
                if eo == 0xffffffff:
                    continue
                e = c + entries + eo
                esize, flags = struct.unpack_from('<HH', buf, e)
                if flags & 1:
                    word(buf, e + 8)
                    for m in range(struct.unpack_from('<I', buf, e + 12)[0]):
                        word(buf, e + esize + 12 * m)
                        value(buf, e + esize + 12 * m + 4)
                else:
                    value(buf, e + esize)


def xml(buf):
    for c, ct, hs, sz in chunks(buf, 8, len(buf)):
        if ct == 0x0180:
            for off in range(c + hs, c + sz, 4):
                word(buf, off)
        elif ct == 0x0102:
            ext = c + hs
            start, asize, count = struct.unpack_from('<HHH', buf, ext + 8)
            for i in range(count):
                value(buf, ext + start + asize * i + 12)


def apk(path):
    src = zipfile.ZipFile(path)
    items = [(i, bytearray(src.read(i))) for i in src.infolist()]
    src.close()
    with zipfile.ZipFile(path, 'w') as out:
        for info, data in items:
            if info.filename == 'resources.arsc':
                table(data)
            elif info.filename.endswith('.xml') and data[:2] == b'\x03\x00':
                xml(data)
            out.writestr(info, bytes(data))


def java(path):
    text = open(path).read()
    text = re.sub(r'0x7f0([14])', lambda m: '0x7f0' + ('4' if m.group(1) == '1' else '1'), text)
    open(path, 'w').write(text)


apk(sys.argv[1])
for f in sys.argv[2:]:
    java(f)
