package com.b.w.mobile.ui.qa;

public final class R {
    public static final class drawable {
        public static final int qaBgCardOne = 2131165969;
        public static final int qaBgCardTwo = 2131166212;
        public static final int qaBgCardThree = 2131166213;
        public static final int qaBgExtra = 2131165844;
        public static final int qaBgQuestion = 2131165845;
        public static final int qaIconHint = 2131165672;
        public static final int qaIconPrimary = 2131165669;
        public static final int qaIconSecondary = 2131165670;
        public static final int qaIconTitle = 2131165671;
    }
    public static final class id {
        public static final int btnAnswer0 = 2131231119;
        public static final int btnAnswer1 = 2131231120;
        public static final int ivQaTitle = 2131231715;
        public static final int tvQaHint = 2131233225;
        public static final int tvQuestion = 2131233226;
        public static final int vQuestionBg0 = 2131233579;
        public static final int vQuestionBg1 = 2131233580;
        public static final int vQuestionBg2 = 2131233581;
    }
    public static final class layout {
        public static final int fragmentQa = 2131427627;
    }
    public static final class string {
        public static final int qaStringTitle = 2131690154;
    }
}
