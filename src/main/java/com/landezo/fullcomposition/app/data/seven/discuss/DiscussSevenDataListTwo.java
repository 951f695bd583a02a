package com.landezo.fullcomposition.app.data.seven.discuss;

import java.util.ArrayList;
import java.util.List;

/** A row of the discussion card with its sub-rows. */
public class DiscussSevenDataListTwo {
    public String oneEditString;
    public List<DiscussSevenDataListTwo> oneList = new ArrayList<>();
}
