package com.landenia.joynow2023;

public final class R {

    public static final class anim {
        public static final int anim_fade_in = 2130771980;
        public static final int anim_fade_out = 2130771981;

        private anim() {
        }
    }

    public static final class attr {
        public static final int clickable = 2130968783;
        public static final int halfstart = 2130969080;
        public static final int starCount = 2130969533;
        public static final int starEmpty = 2130969534;
        public static final int starFill = 2130969535;
        public static final int starHalf = 2130969536;
        public static final int starImageHeight = 2130969537;
        public static final int starImagePadding = 2130969538;
        public static final int starImageSize = 2130969539;
        public static final int starImageWidth = 2130969540;
        public static final int starNum = 2130969541;

        private attr() {
        }
    }

    public static final class color {
        public static final int black = 2131099688;
        public static final int color_00CDDB = 2131099706;
        public static final int color_333333 = 2131099707;
        public static final int color_666666 = 2131099708;
        public static final int color_6690626A = 2131099709;
        public static final int color_777777 = 2131099710;
        public static final int color_90626A = 2131099711;
        public static final int color_979797 = 2131099712;
        public static final int color_999999 = 2131099713;
        public static final int color_E5E5E5 = 2131099714;
        public static final int color_EF3672 = 2131099715;
        public static final int color_F1D4D8 = 2131099716;
        public static final int color_FF56BB = 2131099717;
        public static final int color_FF7252 = 2131099718;
        public static final int color_FF8F77 = 2131099719;
        public static final int color_FF9539 = 2131099720;
        public static final int color_FFF8F8 = 2131099721;
        public static final int ic_launcher_background = 2131099798;
        public static final int purple_200 = 2131100279;
        public static final int purple_500 = 2131100280;
        public static final int purple_700 = 2131100281;
        public static final int teal_200 = 2131100295;
        public static final int teal_700 = 2131100296;
        public static final int theme_color = 2131100300;
        public static final int transparent = 2131100303;
        public static final int white = 2131100304;
        public static final int white_50 = 2131100305;

        private color() {
        }
    }

    public static final class drawable {
        public static final int a1 = 2131230727;
        public static final int a2 = 2131230728;
        public static final int a3 = 2131230729;
        public static final int a4 = 2131230730;
        public static final int a5 = 2131230731;
        public static final int a6 = 2131230732;
        public static final int a7 = 2131230733;
        public static final int a_c = 2131230734;
        public static final int a_ca = 2131230735;
        public static final int a_e = 2131230736;
        public static final int adm = 2131230816;
        public static final int anim_connect_loading = 2131230819;
        public static final int anim_drawable_loading = 2131230820;
        public static final int banner_close = 2131230823;
        public static final int banner_icon = 2131230824;
        public static final int c1 = 2131230835;
        public static final int c2 = 2131230836;
        public static final int c3 = 2131230837;
        public static final int c4 = 2131230838;
        public static final int c5 = 2131230839;
        public static final int c6 = 2131230840;
        public static final int c_close = 2131230841;
        public static final int chat_exit = 2131230842;
        public static final int chat_local = 2131230843;
        public static final int chat_man = 2131230844;
        public static final int chat_woman = 2131230845;
        public static final int di_icon = 2131230893;
        public static final int g_bg = 2131230894;
        public static final int g_icon_m = 2131230895;
        public static final int g_icon_mn = 2131230896;
        public static final int g_icon_w = 2131230897;
        public static final int g_icon_wn = 2131230898;
        public static final int g_man = 2131230899;
        public static final int g_mann = 2131230900;
        public static final int g_woman = 2131230901;
        public static final int g_womann = 2131230902;
        public static final int i_icon = 2131230905;
        public static final int ic_launcher_background = 2131230910;
        public static final int ic_launcher_foreground = 2131230911;
        public static final int ic_loading = 2131230912;
        public static final int img_loading_bg = 2131230921;
        public static final int l1 = 2131230922;
        public static final int l2 = 2131230923;
        public static final int l3 = 2131230924;
        public static final int l4 = 2131230925;
        public static final int l5 = 2131230926;
        public static final int l6 = 2131230927;
        public static final int logo = 2131230928;
        public static final int m_ra = 2131230937;
        public static final int m_set = 2131230938;
        public static final int main_v = 2131230939;
        public static final int n1 = 2131230969;
        public static final int n2 = 2131230970;
        public static final int n3 = 2131230971;
        public static final int notify_icon = 2131230984;
        public static final int open_audio = 2131230986;
        public static final int open_video = 2131230987;
        public static final int p1 = 2131230988;
        public static final int p2 = 2131230989;
        public static final int p3 = 2131230990;
        public static final int p4 = 2131230991;
        public static final int p5 = 2131230992;
        public static final int p_c = 2131230993;
        public static final int p_n = 2131230994;
        public static final int r1 = 2131230996;
        public static final int r2 = 2131230997;
        public static final int r3 = 2131230998;
        public static final int r_star_c = 2131230999;
        public static final int r_star_u = 2131231000;
        public static final int ra_bg = 2131231001;
        public static final int ra_di = 2131231002;
        public static final int ra_icon = 2131231003;
        public static final int ra_top = 2131231004;
        public static final int re_c = 2131231005;
        public static final int re_icon = 2131231006;
        public static final int s1 = 2131231007;
        public static final int s2 = 2131231008;
        public static final int s3 = 2131231009;
        public static final int s4 = 2131231010;
        public static final int s5 = 2131231011;
        public static final int shape_oval_gra315_ff56bb_ff8f77 = 2131231012;
        public static final int shape_point = 2131231013;
        public static final int shape_r10_f1d4d8 = 2131231014;
        public static final int shape_r10_ff7252 = 2131231015;
        public static final int shape_r10_white = 2131231016;
        public static final int shape_r16_6690626 = 2131231017;
        public static final int shape_r16_ff7252 = 2131231018;
        public static final int shape_r18_ff7252 = 2131231019;
        public static final int shape_r20_ff9539 = 2131231020;
        public static final int shape_r23_stroke1_e5e5e5 = 2131231021;
        public static final int shape_r23_white = 2131231022;
        public static final int shape_r24_ff7252 = 2131231023;
        public static final int shape_r25_white = 2131231024;
        public static final int shape_r8_fff8f8 = 2131231025;
        public static final int shape_r8_stroke1_ff7252 = 2131231026;
        public static final int shape_r8_white = 2131231027;
        public static final int t1 = 2131231028;
        public static final int t2 = 2131231029;
        public static final int t3 = 2131231030;
        public static final int t4 = 2131231031;
        public static final int tag = 2131231032;
        public static final int v1 = 2131231038;
        public static final int v2 = 2131231039;
        public static final int v3 = 2131231040;
        public static final int v4 = 2131231041;
        public static final int v5 = 2131231042;
        public static final int v6 = 2131231043;
        public static final int v7 = 2131231044;
        public static final int v_b = 2131231045;
        public static final int v_b_c = 2131231046;
        public static final int v_p = 2131231047;
        public static final int v_r_c = 2131231048;
        public static final int v_r_cc = 2131231049;
        public static final int v_r_d = 2131231050;
        public static final int v_r_f = 2131231051;
        public static final int v_s_i = 2131231052;
        public static final int v_s_i_l = 2131231053;
        public static final int v_s_s_l = 2131231054;
        public static final int video_black_shape = 2131231055;

        private drawable() {
        }
    }

    public static final class id {
        public static final int ad_country = 2131296332;
        public static final int ad_main = 2131296333;
        public static final int advice_content = 2131296337;
        public static final int advice_iv = 2131296338;
        public static final int advice_title = 2131296339;
        public static final int again_text = 2131296340;
        public static final int again_try = 2131296341;
        public static final int avatar_age = 2131296360;
        public static final int avatar_confirm = 2131296361;
        public static final int avatar_icon = 2131296362;
        public static final int avatar_name = 2131296363;
        public static final int avatar_next = 2131296364;
        public static final int bottom_view = 2131296373;
        public static final int call_close = 2131296389;
        public static final int cancel_btn = 2131296391;
        public static final int chat_menu = 2131296401;
        public static final int chat_name_tv = 2131296402;
        public static final int click_View = 2131296415;
        public static final int click_view = 2131296416;
        public static final int close_open_audio = 2131296420;
        public static final int close_open_video = 2131296421;
        public static final int connect_btn = 2131296437;
        public static final int connect_result_ip = 2131296438;
        public static final int connect_result_iv = 2131296439;
        public static final int connect_result_tv = 2131296440;
        public static final int connect_ti_iv = 2131296441;
        public static final int connect_tv = 2131296442;
        public static final int country_iv = 2131296452;
        public static final int custom_icon = 2131296456;
        public static final int demo = 2131296466;
        public static final int dialog_view = 2131296474;
        public static final int dy_progress = 2131296494;
        public static final int edit_age = 2131296499;
        public static final int edit_confirm = 2131296500;
        public static final int edit_name = 2131296501;
        public static final int func_view = 2131296526;
        public static final int gender_man = 2131296527;
        public static final int gender_man1 = 2131296528;
        public static final int gender_man2 = 2131296529;
        public static final int gender_next = 2131296530;
        public static final int gender_woman = 2131296531;
        public static final int gender_woman1 = 2131296532;
        public static final int gender_woman2 = 2131296533;
        public static final int head_icon = 2131296544;
        public static final int head_select = 2131296545;
        public static final int huang_btn = 2131296552;
        public static final int iv_icon = 2131296569;
        public static final int large_ads_view = 2131296575;
        public static final int local_video_view = 2131296598;
        public static final int local_video_view_container = 2131296599;
        public static final int main_online1 = 2131296600;
        public static final int main_online2 = 2131296601;
        public static final int main_online3 = 2131296602;
        public static final int main_raffle = 2131296603;
        public static final int main_room = 2131296604;
        public static final int main_set = 2131296605;
        public static final int main_top = 2131296606;
        public static final int media_view = 2131296630;
        public static final int medium_ads_view = 2131296631;
        public static final int ok_btn = 2131296689;
        public static final int ok_view = 2131296690;
        public static final int other_fun_view = 2131296696;
        public static final int permission_next = 2131296713;
        public static final int privacy_accept = 2131296720;
        public static final int privacy_reject = 2131296721;
        public static final int ps_hint = 2131296725;
        public static final int ps_iv = 2131296726;
        public static final int ps_name = 2131296727;
        public static final int ps_set = 2131296728;
        public static final int public_ok = 2131296729;
        public static final int public_tv = 2131296730;
        public static final int quit_btn = 2131296731;
        public static final int raffle_icon = 2131296733;
        public static final int raffle_start = 2131296734;
        public static final int rating_view = 2131296735;
        public static final int recyclerView_advice = 2131296739;
        public static final int recyclerView_avatar = 2131296740;
        public static final int recyclerView_country = 2131296741;
        public static final int recyclerView_head = 2131296742;
        public static final int recyclerView_language = 2131296743;
        public static final int recyclerView_permission = 2131296744;
        public static final int remote_video_view_container = 2131296746;
        public static final int result_back = 2131296748;
        public static final int select_tv = 2131296779;
        public static final int set_age = 2131296782;
        public static final int set_edit = 2131296783;
        public static final int set_head = 2131296784;
        public static final int set_more = 2131296785;
        public static final int set_name = 2131296786;
        public static final int set_privacy = 2131296787;
        public static final int set_purchase = 2131296788;
        public static final int set_rate = 2131296789;
        public static final int skip_btn = 2131296798;
        public static final int tip_confirm = 2131296869;
        public static final int try_btn = 2131296885;
        public static final int tv_action = 2131296886;
        public static final int tv_body = 2131296887;
        public static final int tv_headline = 2131296891;
        public static final int video_chat_view = 2131296908;
        public static final int video_chronometer = 2131296909;
        public static final int view_banner_notify = 2131296910;
        public static final int view_notify = 2131296911;
        public static final int vpn_ads = 2131296920;
        public static final int vpn_back = 2131296921;
        public static final int vpn_btn = 2131296922;
        public static final int vpn_guide_progress = 2131296923;
        public static final int vpn_progress = 2131296924;
        public static final int vpn_result_ads = 2131296925;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_advice = 2131492909;
        public static final int activity_avatar = 2131492910;
        public static final int activity_call = 2131492911;
        public static final int activity_chat = 2131492912;
        public static final int activity_country = 2131492913;
        public static final int activity_dialog = 2131492914;
        public static final int activity_first = 2131492915;
        public static final int activity_gender = 2131492916;
        public static final int activity_language = 2131492917;
        public static final int activity_main = 2131492918;
        public static final int activity_permission = 2131492919;
        public static final int activity_privacy = 2131492920;
        public static final int activity_set = 2131492921;
        public static final int activity_vpn = 2131492922;
        public static final int activity_vpn_dialog = 2131492923;
        public static final int activity_vpn_result = 2131492924;
        public static final int dialog_again = 2131492950;
        public static final int dialog_avatar = 2131492951;
        public static final int dialog_edit = 2131492952;
        public static final int dialog_loading = 2131492953;
        public static final int dialog_public = 2131492954;
        public static final int dialog_raffle = 2131492955;
        public static final int dialog_retain = 2131492956;
        public static final int dialog_tip = 2131492957;
        public static final int large_ads_view = 2131492960;
        public static final int medium_ads_view = 2131492984;
        public static final int view_advice = 2131493071;
        public static final int view_banner = 2131493072;
        public static final int view_custom = 2131493073;
        public static final int view_head = 2131493074;
        public static final int view_notify = 2131493075;
        public static final int view_permission = 2131493076;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ac = 2131558400;
        public static final int ad = 2131558401;
        public static final int ae = 2131558402;
        public static final int af = 2131558403;
        public static final int ag = 2131558404;
        public static final int ai = 2131558405;
        public static final int al = 2131558406;
        public static final int am = 2131558407;
        public static final int an = 2131558408;
        public static final int ao = 2131558409;
        public static final int aq = 2131558410;
        public static final int ar = 2131558411;
        public static final int as = 2131558412;
        public static final int at = 2131558413;
        public static final int au = 2131558414;
        public static final int aw = 2131558415;
        public static final int ax = 2131558416;
        public static final int az = 2131558417;
        public static final int ba = 2131558418;
        public static final int bb = 2131558419;
        public static final int be = 2131558420;
        public static final int bf = 2131558421;
        public static final int bg = 2131558422;
        public static final int bh = 2131558423;
        public static final int bi = 2131558424;
        public static final int bj = 2131558425;
        public static final int bl = 2131558426;
        public static final int bm = 2131558427;
        public static final int bn = 2131558428;
        public static final int bo = 2131558429;
        public static final int bq = 2131558430;
        public static final int br = 2131558431;
        public static final int bs = 2131558432;
        public static final int bt = 2131558433;
        public static final int bv = 2131558434;
        public static final int bw = 2131558435;
        public static final int by = 2131558436;
        public static final int bz = 2131558437;
        public static final int ca = 2131558438;
        public static final int cc = 2131558439;
        public static final int cd = 2131558440;
        public static final int cf = 2131558441;
        public static final int cg = 2131558442;
        public static final int ch = 2131558443;
        public static final int ci = 2131558444;
        public static final int ck = 2131558445;
        public static final int cl = 2131558446;
        public static final int cm = 2131558447;
        public static final int cn = 2131558448;
        public static final int co = 2131558449;
        public static final int cr = 2131558450;
        public static final int cu = 2131558451;
        public static final int cv = 2131558452;
        public static final int cw = 2131558453;
        public static final int cx = 2131558454;
        public static final int cy = 2131558455;
        public static final int cz = 2131558456;
        public static final int de = 2131558457;
        public static final int df = 2131558458;
        public static final int dj = 2131558459;
        public static final int dk = 2131558460;
        public static final int dm = 2131558461;
        public static final int dz = 2131558462;
        public static final int ec = 2131558463;
        public static final int ee = 2131558464;
        public static final int eg = 2131558465;
        public static final int eh = 2131558466;
        public static final int er = 2131558467;
        public static final int es = 2131558468;
        public static final int et = 2131558469;
        public static final int fi = 2131558470;
        public static final int fj = 2131558471;
        public static final int fk = 2131558472;
        public static final int fm = 2131558473;
        public static final int fo = 2131558474;
        public static final int fr = 2131558475;
        public static final int fx = 2131558476;
        public static final int ga = 2131558477;
        public static final int gb = 2131558478;
        public static final int gd = 2131558479;
        public static final int ge = 2131558480;
        public static final int gf = 2131558481;
        public static final int gg = 2131558482;
        public static final int gh = 2131558483;
        public static final int gi = 2131558484;
        public static final int gl = 2131558485;
        public static final int gm = 2131558486;
        public static final int gn = 2131558487;
        public static final int gp = 2131558488;
        public static final int gq = 2131558489;
        public static final int gr = 2131558490;
        public static final int gs = 2131558491;
        public static final int gt = 2131558492;
        public static final int gu = 2131558493;
        public static final int gw = 2131558494;
        public static final int gy = 2131558495;
        public static final int hk = 2131558496;
        public static final int hm = 2131558497;
        public static final int hn = 2131558498;
        public static final int hr = 2131558499;
        public static final int ht = 2131558500;
        public static final int hu = 2131558501;
        public static final int ic_launcher = 2131558502;
        public static final int ic_launcher_foreground = 2131558503;
        public static final int ic_launcher_round = 2131558504;
        public static final int id = 2131558505;
        public static final int ie = 2131558506;
        public static final int il = 2131558507;
        public static final int im = 2131558508;
        public static final int in = 2131558509;
        public static final int io = 2131558510;
        public static final int iq = 2131558511;
        public static final int ir = 2131558512;
        public static final int is = 2131558513;
        public static final int it = 2131558514;
        public static final int je = 2131558515;
        public static final int jm = 2131558516;
        public static final int jo = 2131558517;
        public static final int jp = 2131558518;
        public static final int ke = 2131558519;
        public static final int kg = 2131558520;
        public static final int kh = 2131558521;
        public static final int kl = 2131558522;
        public static final int km = 2131558523;
        public static final int kn = 2131558524;
        public static final int kp = 2131558525;
        public static final int kr = 2131558526;
        public static final int kw = 2131558527;
        public static final int ky = 2131558528;
        public static final int kz = 2131558529;
        public static final int la = 2131558530;
        public static final int lb = 2131558531;
        public static final int lc = 2131558532;
        public static final int li = 2131558533;
        public static final int lk = 2131558534;
        public static final int lr = 2131558535;
        public static final int ls = 2131558536;
        public static final int lt = 2131558537;
        public static final int lu = 2131558538;
        public static final int lv = 2131558539;
        public static final int ly = 2131558540;
        public static final int ma = 2131558541;
        public static final int mc = 2131558542;
        public static final int md = 2131558543;
        public static final int me = 2131558544;
        public static final int mf = 2131558545;
        public static final int mg = 2131558546;
        public static final int mh = 2131558547;
        public static final int mk = 2131558548;
        public static final int ml = 2131558549;
        public static final int mm = 2131558550;
        public static final int mn = 2131558551;
        public static final int mo = 2131558552;
        public static final int mp = 2131558553;
        public static final int mq = 2131558554;
        public static final int mr = 2131558555;
        public static final int ms = 2131558556;
        public static final int mt = 2131558557;
        public static final int mu = 2131558558;
        public static final int mv = 2131558559;
        public static final int mw = 2131558560;
        public static final int mx = 2131558561;
        public static final int my = 2131558562;
        public static final int mz = 2131558563;
        public static final int na = 2131558564;
        public static final int nc = 2131558565;
        public static final int ne = 2131558566;
        public static final int nf = 2131558567;
        public static final int ng = 2131558568;
        public static final int ni = 2131558569;
        public static final int nl = 2131558570;
        public static final int no = 2131558571;
        public static final int np = 2131558572;
        public static final int nr = 2131558573;
        public static final int nu = 2131558574;
        public static final int nz = 2131558575;
        public static final int om = 2131558576;
        public static final int pa = 2131558577;
        public static final int pe = 2131558578;
        public static final int pf = 2131558579;
        public static final int pg = 2131558580;
        public static final int ph = 2131558581;
        public static final int pk = 2131558582;
        public static final int pl = 2131558583;
        public static final int pm = 2131558584;
        public static final int pn = 2131558585;
        public static final int pr = 2131558586;
        public static final int ps = 2131558587;
        public static final int pt = 2131558588;
        public static final int pw = 2131558589;
        public static final int py = 2131558590;
        public static final int qa = 2131558591;
        public static final int re = 2131558592;
        public static final int ro = 2131558593;
        public static final int rs = 2131558594;
        public static final int ru = 2131558595;
        public static final int rw = 2131558596;
        public static final int sa = 2131558597;
        public static final int sb = 2131558598;
        public static final int sc = 2131558599;
        public static final int sd = 2131558600;
        public static final int se = 2131558601;
        public static final int sg = 2131558602;
        public static final int sh = 2131558603;
        public static final int si = 2131558604;
        public static final int sj = 2131558605;
        public static final int sk = 2131558606;
        public static final int sl = 2131558607;
        public static final int sm = 2131558608;
        public static final int sn = 2131558609;
        public static final int so = 2131558610;
        public static final int sr = 2131558611;
        public static final int ss = 2131558612;
        public static final int st = 2131558613;
        public static final int sv = 2131558614;
        public static final int sx = 2131558615;
        public static final int sy = 2131558616;
        public static final int sz = 2131558617;
        public static final int tc = 2131558618;
        public static final int td = 2131558619;
        public static final int tf = 2131558620;
        public static final int tg = 2131558621;
        public static final int th = 2131558622;
        public static final int tj = 2131558623;
        public static final int tk = 2131558624;
        public static final int tl = 2131558625;
        public static final int tm = 2131558626;
        public static final int tn = 2131558627;
        public static final int to = 2131558628;
        public static final int tr = 2131558629;
        public static final int tt = 2131558630;
        public static final int tv = 2131558631;
        public static final int tw = 2131558632;
        public static final int tz = 2131558633;
        public static final int ua = 2131558634;
        public static final int ug = 2131558635;
        public static final int um = 2131558636;
        public static final int us = 2131558637;
        public static final int uy = 2131558638;
        public static final int uz = 2131558639;
        public static final int va = 2131558640;
        public static final int vc = 2131558641;
        public static final int ve = 2131558642;
        public static final int vg = 2131558643;
        public static final int vi = 2131558644;
        public static final int vn = 2131558645;
        public static final int vu = 2131558646;
        public static final int wf = 2131558647;
        public static final int ws = 2131558648;
        public static final int xk = 2131558649;
        public static final int ye = 2131558650;
        public static final int yt = 2131558651;
        public static final int yu = 2131558652;
        public static final int za = 2131558653;
        public static final int zm = 2131558654;
        public static final int zr = 2131558655;
        public static final int zw = 2131558656;

        private mipmap() {
        }
    }

    public static final class raw {
        public static final int invite = 2131689473;

        private raw() {
        }
    }

    public static final class string {
        public static final int _22 = 2131755008;
        public static final int a_t1 = 2131755009;
        public static final int a_t1c = 2131755010;
        public static final int a_t2 = 2131755011;
        public static final int a_t2c = 2131755012;
        public static final int a_t3 = 2131755013;
        public static final int a_t3c = 2131755014;
        public static final int a_t4 = 2131755015;
        public static final int a_t4c = 2131755016;
        public static final int a_t5 = 2131755017;
        public static final int a_t5c = 2131755018;
        public static final int a_t6 = 2131755019;
        public static final int a_t6c = 2131755020;
        public static final int accept = 2131755050;
        public static final int advice_for_video_call = 2131755073;
        public static final int again_hint = 2131755074;
        public static final int answer = 2131755076;
        public static final int app_name = 2131755079;
        public static final int avtar_256 = 2131755084;
        public static final int calling = 2131755093;
        public static final int cancel_retain = 2131755094;
        public static final int com_google_firebase_crashlytics_mapping_file_id = 2131755101;
        public static final int confirm = 2131755143;
        public static final int connect_on_video_chat_with_strangers = 2131755145;
        public static final int connection_failed = 2131755147;
        public static final int default_web_client_id = 2131755157;
        public static final int edit_profile = 2131755164;
        public static final int facebook_app_id = 2131755173;
        public static final int facebook_client_token = 2131755174;
        public static final int gcm_defaultSenderId = 2131755182;
        public static final int global_call = 2131755183;
        public static final int global_video_call = 2131755184;
        public static final int google_api_key = 2131755185;
        public static final int google_app_id = 2131755186;
        public static final int google_crash_reporting_api_key = 2131755187;
        public static final int google_id = 2131755188;
        public static final int google_storage_bucket = 2131755189;
        public static final int google_tip = 2131755190;
        public static final int i_am_female = 2131755192;
        public static final int i_am_male = 2131755193;
        public static final int information_hint = 2131755195;
        public static final int loading = 2131755212;
        public static final int mic = 2131755261;
        public static final int more_apps = 2131755262;
        public static final int next = 2131755302;
        public static final int no = 2131755308;
        public static final int ok = 2131755320;
        public static final int online = 2131755322;
        public static final int p1 = 2131755324;
        public static final int p2 = 2131755325;
        public static final int p3 = 2131755326;
        public static final int p4 = 2131755327;
        public static final int permission_top = 2131755333;
        public static final int privacy = 2131755345;
        public static final int profile_information = 2131755349;
        public static final int project_id = 2131755354;
        public static final int ps1 = 2131755360;
        public static final int ps2 = 2131755361;
        public static final int ps3 = 2131755362;
        public static final int ps4 = 2131755363;
        public static final int purchase = 2131755364;
        public static final int rate = 2131755366;
        public static final int reject = 2131755369;
        public static final int result = 2131755372;
        public static final int result_tip = 2131755373;
        public static final int retain_hint = 2131755374;
        public static final int select = 2131755390;
        public static final int select_avatar = 2131755391;
        public static final int select_country = 2131755392;
        public static final int set = 2131755406;
        public static final int skip = 2131755412;
        public static final int smart_server = 2131755413;
        public static final int start = 2131755415;
        public static final int start_connect = 2131755416;
        public static final int stranger_are_not_available = 2131755424;
        public static final int successful_connection = 2131755426;
        public static final int successful_disconnection = 2131755427;
        public static final int terms1 = 2131755432;
        public static final int terms2 = 2131755433;
        public static final int terms3 = 2131755434;
        public static final int terms4 = 2131755435;
        public static final int terms5 = 2131755436;
        public static final int terms_top = 2131755437;
        public static final int terms_top1 = 2131755438;
        public static final int thanks_for_installing_this_app = 2131755439;
        public static final int tip1 = 2131755440;
        public static final int tip2 = 2131755441;
        public static final int tip3 = 2131755442;
        public static final int tip_top = 2131755443;
        public static final int try_again = 2131755446;
        public static final int try_it_now = 2131755447;
        public static final int video = 2131755455;
        public static final int video_call = 2131755456;
        public static final int video_call_advice_for_strangers = 2131755457;
        public static final int vpn = 2131755458;
        public static final int vpn_comment = 2131755459;
        public static final int vpn_connecting = 2131755461;
        public static final int vpn_disconnecting = 2131755462;
        public static final int vpn_guide_tip = 2131755464;
        public static final int vpn_is_connecting = 2131755465;
        public static final int vpn_is_on = 2131755466;
        public static final int waiting = 2131755468;
        public static final int year = 2131755475;
        public static final int you_have_new_call_look_now = 2131755476;
        public static final int your_language = 2131755477;

        private string() {
        }
    }

    public static final class style {
        public static final int ActivityDialogStyleBottom = 2131820544;
        public static final int LoadingDialog = 2131820823;
        public static final int OnePixelActivityStyle = 2131820857;
        public static final int Theme_LiveChat14 = 2131821099;
        public static final int anim_fade = 2131821619;

        private style() {
        }
    }

    public static final class styleable {
        public static final int RatingBar_clickable = 0;
        public static final int RatingBar_halfstart = 1;
        public static final int RatingBar_starCount = 2;
        public static final int RatingBar_starEmpty = 3;
        public static final int RatingBar_starFill = 4;
        public static final int RatingBar_starHalf = 5;
        public static final int RatingBar_starImageHeight = 6;
        public static final int RatingBar_starImagePadding = 7;
        public static final int RatingBar_starImageSize = 8;
        public static final int RatingBar_starImageWidth = 9;
        public static final int RatingBar_starNum = 10;
        public static final int[] RatingBar = {2130968783, 2130969080, 2130969533, 2130969534, 2130969535, 2130969536, 2130969537, 2130969538, 2130969539, 2130969540, 2130969541};

        private styleable() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2131951617;
        public static final int data_extraction_rules = 2131951618;
        public static final int remote_config_defaults = 2131951622;

        private xml() {
        }
    }

    private R() {
    }
}
