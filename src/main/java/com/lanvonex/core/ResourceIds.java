/*
 * Holds integer resource identifiers as public static fields, with no methods and no logic: code
 * elsewhere reads a field by name and gets the number. The first four blocks are literal numbers
 * grouped by name pattern, and the last block copies values from R.layout when the class is first
 * initialized. None of the fields is final, so an assignment anywhere in the program changes what
 * every later read returns. The literal blocks are not tied to R, so their numbers stay as written
 * here whatever R holds.
 */
package com.lanvonex.core;

/**
 * Declared final so it can't be subclassed; it has no explicit constructor, so Java gives it a
 * public no-argument one, although every member is static and nothing needs an instance.
 */
public final class ResourceIds {

    /**
     * Twenty-six fields resA through resZ, whose values rise in declaration order but skip some
     * numbers; for example resE is 2131558560 and resF is 2131558562, so a value can't be found by
     * adding a letter's position to resA.
     */
    public static int resA = 2131558556;
    public static int resB = 2131558557;
    public static int resC = 2131558558;
    public static int resD = 2131558559;
    public static int resE = 2131558560;
    public static int resF = 2131558562;
    public static int resG = 2131558563;
    public static int resH = 2131558564;
    public static int resI = 2131558567;
    public static int resJ = 2131558568;
    public static int resK = 2131558570;
    public static int resL = 2131558571;
    public static int resM = 2131558572;
    public static int resN = 2131558573;
    public static int resO = 2131558579;
    public static int resP = 2131558580;
    public static int resQ = 2131558581;
    public static int resR = 2131558584;
    public static int resS = 2131558585;
    public static int resT = 2131558586;
    public static int resU = 2131558587;
    public static int resV = 2131558588;
    public static int resW = 2131558589;
    public static int resX = 2131558590;
    public static int resY = 2131558591;
    public static int resZ = 2131558592;

    /**
     * The block resLowerA to resLowerZ runs from 2131558428 to 2131558555, all below resA, with
     * wider and uneven gaps such as resLowerG 2131558448 to resLowerH 2131558479.
     */
    public static int resLowerA = 2131558428;
    public static int resLowerB = 2131558429;
    public static int resLowerC = 2131558430;
    public static int resLowerD = 2131558431;
    public static int resLowerE = 2131558434;
    public static int resLowerF = 2131558440;
    public static int resLowerG = 2131558448;
    public static int resLowerH = 2131558479;
    public static int resLowerI = 2131558504;
    public static int resLowerJ = 2131558506;
    public static int resLowerK = 2131558521;
    public static int resLowerL = 2131558522;
    public static int resLowerM = 2131558523;
    public static int resLowerN = 2131558527;
    public static int resLowerO = 2131558531;
    public static int resLowerP = 2131558532;
    public static int resLowerQ = 2131558533;
    public static int resLowerR = 2131558535;
    public static int resLowerS = 2131558536;
    public static int resLowerT = 2131558537;
    public static int resLowerU = 2131558538;
    public static int resLowerV = 2131558541;
    public static int resLowerW = 2131558551;
    public static int resLowerX = 2131558552;
    public static int resLowerY = 2131558553;
    public static int resLowerZ = 2131558555;

    /**
     * Only twenty-one fields here, resA0 to resU0; the block starts at 2131558773, one above
     * resLowerZ0, so numerically the four literal blocks go resLower, res, resLower0, res0 without
     * overlapping and with no value used twice.
     */
    public static int resA0 = 2131558773;
    public static int resB0 = 2131558774;
    public static int resC0 = 2131558795;
    public static int resD0 = 2131558796;
    public static int resE0 = 2131558797;
    public static int resF0 = 2131558798;
    public static int resG0 = 2131558799;
    public static int resH0 = 2131558800;
    public static int resI0 = 2131558801;
    public static int resJ0 = 2131558802;
    public static int resK0 = 2131558803;
    public static int resL0 = 2131558806;
    public static int resM0 = 2131558807;
    public static int resN0 = 2131558808;
    public static int resO0 = 2131558809;
    public static int resP0 = 2131558810;
    public static int resQ0 = 2131558811;
    public static int resR0 = 2131558812;
    public static int resS0 = 2131558815;
    public static int resT0 = 2131558816;
    public static int resU0 = 2131558817;

    /**
     * resLowerA0 at 2131558593 comes right after resZ at 2131558592, and the block then jumps, for
     * example from resLowerH0 2131558604 to resLowerI0 2131558619 and on to resLowerJ0 2131558681.
     */
    public static int resLowerA0 = 2131558593;
    public static int resLowerB0 = 2131558598;
    public static int resLowerC0 = 2131558599;
    public static int resLowerD0 = 2131558600;
    public static int resLowerE0 = 2131558601;
    public static int resLowerF0 = 2131558602;
    public static int resLowerG0 = 2131558603;
    public static int resLowerH0 = 2131558604;
    public static int resLowerI0 = 2131558619;
    public static int resLowerJ0 = 2131558681;
    public static int resLowerK0 = 2131558682;
    public static int resLowerL0 = 2131558686;
    public static int resLowerM0 = 2131558687;
    public static int resLowerN0 = 2131558735;
    public static int resLowerO0 = 2131558739;
    public static int resLowerP0 = 2131558756;
    public static int resLowerQ0 = 2131558761;
    public static int resLowerR0 = 2131558762;
    public static int resLowerS0 = 2131558763;
    public static int resLowerT0 = 2131558764;
    public static int resLowerU0 = 2131558767;
    public static int resLowerV0 = 2131558768;
    public static int resLowerW0 = 2131558769;
    public static int resLowerX0 = 2131558770;
    public static int resLowerY0 = 2131558771;
    public static int resLowerZ0 = 2131558772;
    /**
     * From here each field is initialized once, at class initialization, from an R.layout field,
     * and R is found in this package since it is not imported. The field names sometimes keep the
     * layout name as is (base_toolbar, drawer_layout, activity_mobile), sometimes switch to camel
     * case (personListItem), and sometimes drop a prefix: vpView reads e2_vp_view,
     * playerControlViewLayout reads e2_player_control_view, and fragment_cast_full reads
     * e2_fragment_cast_full. Reassigning one of these later does not change R.layout.
     */
    public static int base_toolbar = R.layout.base_toolbar;
    public static int drawer_layout = R.layout.drawer_layout;
    public static int personListItem = R.layout.person_list_item;
    public static int activity_mobile = R.layout.activity_mobile;
    public static int activityOnboarding = R.layout.activity_onboarding;
    public static int fragmentLogin = R.layout.fragment_login;
    public static int loginContent = R.layout.login_content;
    public static int loginWebViewLayout = R.layout.login_web_view;
    public static int fragmentOnboardingWebView = R.layout.fragment_onboarding_web_view;
    public static int vpView = R.layout.e2_vp_view;
    public static int fragmentChannels = R.layout.fragment_channels;
    public static int tabItem = R.layout.tab_item;
    public static int channelGroupHeader = R.layout.channel_group_header;
    public static int channelListItem = R.layout.channel_list_item;
    public static int fragmentChannelList = R.layout.fragment_channel_list;
    public static int pauseAdLayout = R.layout.pause_ad_layout;
    public static int fragmentGuide = R.layout.fragment_guide;
    public static int fragmentGuideHost = R.layout.fragment_guide_host;
    public static int activityDetails = R.layout.activity_details;
    public static int detailsLayout = R.layout.details_layout;
    public static int modalDetailsLayout = R.layout.modal_details_layout;
    public static int fragmentHubDrilldown = R.layout.fragment_hub_drilldown;
    public static int spinnerItem = R.layout.spinner_item;
    /**
     * recordingBottomSheetLayout reads recording_bottom_sheet and loginWebViewLayout reads
     * login_web_view, so a field's suffix need not appear in the layout name.
     */
    public static int recordingBottomSheetLayout = R.layout.recording_bottom_sheet;
    public static int playerControlViewLayout = R.layout.e2_player_control_view;
    public static int fragment_cast_full = R.layout.e2_fragment_cast_full;
    public static int programTeaserLayout = R.layout.marquee_program_teaser;
    public static int vodEpisodeTeaserLayout = R.layout.marquee_vod_episode_teaser;
    public static int vodMovieTeaserLayout = R.layout.marquee_vod_movie_teaser;
    public static int hubCarouselLayout = R.layout.hub_carousel;
    public static int hubMarqueeLayout = R.layout.hub_marquee;
    public static int fragmentSeries = R.layout.fragment_series;
    public static int seriesSeasonLayout = R.layout.series_season_layout;
    public static int fragmentVodSeriesDetails = R.layout.fragment_vod_series_details;
    public static int fragmentVodSeriesSeason = R.layout.fragment_vod_series_season;
}
