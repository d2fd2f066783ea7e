package com.evvito.chainsaw_man_mod_pe;

public final class R {
    private R() {}

    public static final class color {
        public static final int colorPrimaryAlt = 0x7f050000;
        public static final int colorSurface = 0x7f050001;
        public static final int colorOnSurface = 0x7f050002;
        public static final int colorAccent = 0x7f050003;
        public static final int colorDivider = 0x7f050004;
        public static final int colorBackground = 0x7f050070;
        public static final int colorTextLight = 0x7f05024e;
        public static final int colorTextDark = 0x7f05024f;
        public static final int colorHighlight = 0x7f05025b;

        private color() {}
    }

    public static final class drawable {
        public static final int iconImage1 = 0x7f07007c;
        public static final int iconImage2 = 0x7f07007d;
        public static final int iconImage3 = 0x7f07007e;
        public static final int ic_launcher_background = 0x7f070081;
        public static final int ic_launcher_foreground = 0x7f070082;
        public static final int backgroundImage1 = 0x7f0700b3;
        public static final int backgroundImage2 = 0x7f0700b4;
        public static final int buttonImage1 = 0x7f0700b7;
        public static final int buttonImage2 = 0x7f0700ba;
        public static final int panelImage1 = 0x7f0700bb;
        public static final int panelImage2 = 0x7f0700bc;
        public static final int panelImage3 = 0x7f0700bd;
        public static final int panelImage4 = 0x7f0700be;

        private drawable() {}
    }

    public static final class id {
        public static final int continueButton = 0x7f080000;
        public static final int previewImage = 0x7f080001;
        public static final int progressBar = 0x7f080002;
        public static final int progressText = 0x7f080003;
        public static final int unusedControl1 = 0x7f080004;
        public static final int chapter5ImageButton = 0x7f080005;
        public static final int unusedControl2 = 0x7f080006;
        public static final int ratingBar = 0x7f080007;
        public static final int chapter5Label = 0x7f080008;
        public static final int menuPrivacyPolicy = 0x7f080009;
        public static final int chapter6ImageButton = 0x7f08000a;
        public static final int unusedControl3 = 0x7f08000b;
        public static final int chapter2ImageButton = 0x7f08000c;
        public static final int startButton = 0x7f08000d;
        public static final int startText = 0x7f08000e;
        public static final int chapter5Button = 0x7f08000f;
        public static final int loadingLayoutId = 0x7f080010;
        public static final int chapter1Button = 0x7f080011;
        public static final int unusedControl4 = 0x7f080012;
        public static final int chapter4Button = 0x7f080018;
        public static final int TextView12 = 0x7f08001b;
        public static final int TextView14 = 0x7f08001c;
        public static final int TextView22 = 0x7f08001d;
        public static final int TextView24 = 0x7f08001e;
        public static final int TextView32 = 0x7f08001f;
        public static final int TextView34 = 0x7f080020;
        public static final int TextView42 = 0x7f080021;
        public static final int TextView44 = 0x7f080022;
        public static final int TextView52 = 0x7f080023;
        public static final int TextView54 = 0x7f080024;
        public static final int TextView62 = 0x7f080025;
        public static final int TextView64 = 0x7f080026;
        public static final int chapter6Label = 0x7f080027;
        public static final int unusedControl5 = 0x7f080028;
        public static final int chapter6Button = 0x7f080029;
        public static final int chapter1ImageButton = 0x7f08002a;
        public static final int bannerAdView = 0x7f080076;
        public static final int unusedControl6 = 0x7f0800bf;
        public static final int unusedControl7 = 0x7f0800da;
        public static final int menuMoreApps = 0x7f0800f4;
        public static final int unusedControl8 = 0x7f0800f5;
        public static final int unusedControl9 = 0x7f0800f6;
        public static final int menuAdConsent = 0x7f080100;
        public static final int imageView1 = 0x7f08010e;
        public static final int imageView2 = 0x7f08010f;
        public static final int imageView3 = 0x7f080110;
        public static final int imageView4 = 0x7f080111;
        public static final int imageView5 = 0x7f080112;
        public static final int imageView6 = 0x7f080113;
        public static final int unusedControl10 = 0x7f080119;
        public static final int chapter2Label = 0x7f08011c;
        public static final int chapter3Label = 0x7f08011f;
        public static final int linInf1 = 0x7f080126;
        public static final int linInf2 = 0x7f080127;
        public static final int linInf3 = 0x7f080128;
        public static final int linInf4 = 0x7f080129;
        public static final int linInf5 = 0x7f08012a;
        public static final int linInf6 = 0x7f08012b;
        public static final int chapter3ImageButton = 0x7f080192;
        public static final int chapter4ImageButton = 0x7f080193;
        public static final int unusedControl11 = 0x7f0801db;
        public static final int adLayoutId = 0x7f0801dc;
        public static final int tableLayout1 = 0x7f0801de;
        public static final int tableRow1 = 0x7f0801df;
        public static final int tableRow2 = 0x7f0801e0;
        public static final int tableRow3 = 0x7f0801e1;
        public static final int tableRow4 = 0x7f0801e2;
        public static final int tableRow5 = 0x7f0801e3;
        public static final int tableRow6 = 0x7f0801e4;
        public static final int chapter1Label = 0x7f08021b;
        public static final int unusedControl12 = 0x7f08021c;
        public static final int chapter3Button = 0x7f08022d;
        public static final int chapter2Button = 0x7f080231;
        public static final int unusedControl13 = 0x7f080232;
        public static final int chapter4Label = 0x7f080234;

        private id() {}
    }

    public static final class layout {
        public static final int unusedLayout1 = 0x7f0b0000;
        public static final int consentLayout = 0x7f0b0001;
        public static final int dialog_rating = 0x7f0b0002;
        public static final int loadingLayout = 0x7f0b0003;
        public static final int splashLayout = 0x7f0b0004;
        public static final int activity_main = 0x7f0b001d;
        public static final int unusedLayout2 = 0x7f0b0030;
        public static final int unusedLayout3 = 0x7f0b0031;
        public static final int unusedLayout4 = 0x7f0b0068;
        public static final int unusedLayout5 = 0x7f0b0069;
        public static final int unusedLayout6 = 0x7f0b007e;

        private layout() {}
    }

    public static final class menu {
        public static final int mainMenu = 0x7f0c0000;

        private menu() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f0d0000;
        public static final int ic_launcher_round = 0x7f0d0001;

        private mipmap() {}
    }

    public static final class string {
        public static final int unusedString1 = 0x7f0f0000;
        public static final int unusedString2 = 0x7f0f0001;
        public static final int unusedString3 = 0x7f0f0002;
        public static final int unusedString4 = 0x7f0f0003;
        public static final int unusedString5 = 0x7f0f0004;
        public static final int unusedString6 = 0x7f0f0005;
        public static final int unusedString7 = 0x7f0f0006;
        public static final int unusedString8 = 0x7f0f0007;
        public static final int unusedString9 = 0x7f0f0008;
        public static final int unusedString10 = 0x7f0f0009;
        public static final int unusedString11 = 0x7f0f000a;
        public static final int unusedString12 = 0x7f0f000b;
        public static final int unusedString13 = 0x7f0f000c;
        public static final int unusedString14 = 0x7f0f000d;
        public static final int unusedString15 = 0x7f0f000e;
        public static final int unusedString16 = 0x7f0f000f;
        public static final int unusedString17 = 0x7f0f0010;
        public static final int unusedString18 = 0x7f0f0011;
        public static final int unusedString19 = 0x7f0f0012;
        public static final int unusedString20 = 0x7f0f0013;
        public static final int moreAppsUrl = 0x7f0f0014;
        public static final int unusedString21 = 0x7f0f0015;
        public static final int unusedString22 = 0x7f0f0016;
        public static final int unusedString23 = 0x7f0f0017;
        public static final int unusedString24 = 0x7f0f0018;
        public static final int privacyPolicyUrl = 0x7f0f0019;
        public static final int publisherId = 0x7f0f001a;
        public static final int percentSuffix = 0x7f0f001b;
        public static final int loadingDone = 0x7f0f001c;
        public static final int ratingDialogStartTime = 0x7f0f001d;
        public static final int firstStageSuffix = 0x7f0f001e;
        public static final int firstStageDoneText = 0x7f0f001f;
        public static final int secondStageSuffix = 0x7f0f0020;
        public static final int secondStageDoneText = 0x7f0f0021;
        public static final int finishedText = 0x7f0f0022;
        public static final int rateButtonText = 0x7f0f0023;
        public static final int lowRatingMessage = 0x7f0f0024;
        public static final int rateDialogTitle = 0x7f0f0025;
        public static final int app_name = 0x7f0f0036;
        public static final int interstitialAdUnitId = 0x7f0f0038;
        public static final int unusedString25 = 0x7f0f003b;
        public static final int unusedString26 = 0x7f0f0054;
        public static final int unusedString27 = 0x7f0f005c;
        public static final int unusedString28 = 0x7f0f005d;
        public static final int unusedString29 = 0x7f0f005e;
        public static final int unusedString30 = 0x7f0f0060;
        public static final int chapterLabelPrefix = 0x7f0f0062;
        public static final int chapterAuthor1 = 0x7f0f0063;
        public static final int chapterAuthor2 = 0x7f0f0064;
        public static final int chapterAuthor3 = 0x7f0f0065;
        public static final int chapterAuthor4 = 0x7f0f0066;
        public static final int chapterAuthor5 = 0x7f0f0067;
        public static final int chapterAuthor6 = 0x7f0f0068;
        public static final int unusedString31 = 0x7f0f006a;
        public static final int unusedString32 = 0x7f0f006b;
        public static final int unusedString33 = 0x7f0f006c;
        public static final int unusedString34 = 0x7f0f007d;
        public static final int unusedString35 = 0x7f0f0092;
        public static final int unusedString36 = 0x7f0f00b7;
        public static final int unusedString37 = 0x7f0f00bf;
        public static final int unusedString38 = 0x7f0f00c5;
        public static final int unusedString39 = 0x7f0f00c6;
        public static final int unusedString40 = 0x7f0f00c7;
        public static final int unusedString41 = 0x7f0f00d0;
        public static final int unusedString42 = 0x7f0f00d2;
        public static final int unusedString43 = 0x7f0f00d3;
        public static final int unusedString44 = 0x7f0f00d4;
        public static final int unusedString45 = 0x7f0f00d8;

        private string() {}
    }

    public static final class style {
        public static final int AppTheme = 0x7f100111;
        public static final int unusedStyle1 = 0x7f100125;

        private style() {}
    }
}
