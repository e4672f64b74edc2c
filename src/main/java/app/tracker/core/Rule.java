/*
 * Plain holder of one rule; unset ints are 0 and unset references null.
 */
package app.tracker.core;

import org.json.JSONArray;

/**
 * One rule of the settings' rule map (keys pml, uu, dmin, dmax and p_s).
 */
public class Rule {
    public String pml;
    public String uu;
    public int dmin;
    public int dmax;
    public JSONArray ps;
}
