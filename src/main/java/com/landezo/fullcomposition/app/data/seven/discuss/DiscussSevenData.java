package com.landezo.fullcomposition.app.data.seven.discuss;

import java.util.ArrayList;
import java.util.List;

/**
 * The discussion step card (saved as a composition's saveJson, literaryStyleType 1).
 * one: the thesis; two: the angle; three: the arguments, the evidence, and the structure
 * (twoBoolean true = 层进+并列 with its third block, false = 对照+并列).
 */
public class DiscussSevenData {
    public One one;
    public Two two;
    public Three three;

    /** True while nothing has been written to the card. */
    public boolean isNull() {
        return one == null && two == null && three == null;
    }

    public static class One {
        /** The thesis (立意). */
        public String fourString;
    }

    public static class Two {
        /** The angle (角度). */
        public String threeString;
    }

    public static class Three {
        /** The arguments (分论点). */
        public List<DiscussSevenDataListTwo> threeOneList = new ArrayList<>();
        /** The evidence (证据). */
        public List<DiscussSevenDataListTwo> threeTwoList = new ArrayList<>();
        /** The second layer, shown with the 层进+并列 structure only. */
        public List<DiscussSevenDataListTwo> threeThreeList = new ArrayList<>();
        public boolean twoBoolean;
        /** The "why" text of the 层进+并列 structure. */
        public String threeTwo;
    }
}
