"""Prints a values file that pins the ids of the committed R.java for the resources that exist in a res folder."""
import os, re, sys
r_java, res = sys.argv[1], sys.argv[2]
ids = {}
for t, body in re.findall(r'static final class (\w+) \{(.*?)\n        private', open(r_java).read(), re.S):
    for name, val in re.findall(r'int (\w+) = (\d+);', body):
        ids[(t, name)] = int(val)
have = set()
for d in os.listdir(res):
    t = d.split('-')[0]
    for f in os.listdir(os.path.join(res, d)):
        if t == 'values':
            text = open(os.path.join(res, d, f)).read()
            for kind, name in re.findall(r'<(string|color|style|attr|dimen|bool|integer|array|string-array)\s+name="([^"]+)"', text):
                have.add(({'string-array': 'array'}.get(kind, kind), name))
        else:
            have.add((t, f.split('.')[0]))
out = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
for (t, name), val in sorted(ids.items(), key=lambda x: x[1]):
    if t == 'id':
        out.append('    <item type="id" name="%s"/>' % name)
match = {(t, n.replace('.', '_')): n for t, n in have}
for (t, name), val in sorted(ids.items(), key=lambda x: x[1]):
    if t == 'id' or (t, name) in match:
        out.append('    <public type="%s" name="%s" id="0x%08x"/>' % (t, match.get((t, name), name), val))
out.append('</resources>')
# aapt v1 needs attr at type 0x01: attr and anim trade type ids here, and swap_types.py trades them back.
out = [re.sub(r'id="0x7f0([14])', lambda m: 'id="0x7f0' + ('4' if m.group(1) == '1' else '1'), l) for l in out]
print('\n'.join(out))
