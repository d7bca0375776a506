/*
 * Carries one theme's render settings: names, source, extra data, depth, version flags and a float
 * gyro array. Objects are built with defaults, with an extra string, or from a JSONObject read
 * through opt calls, and toString writes the fields back on one line. Because the class is
 * Serializable, its field set and serialVersionUID decide whether stored copies can be read again.
 */
package com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects;

import java.io.Serializable;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.Strings;

public class RenderObject implements Serializable {

    /**
     * Stored objects only deserialize while this value matches the one they were written with.
     */
    public static final long serialVersionUID = 3741669080426329793L;

    public boolean original;
    public boolean allowZoomAnimation;
    public int depth;
    public String ex;
    public boolean fm;
    public String getFrom;
    /**
     * The two non-JSON constructors give three default values; the JSON constructor sets it only
     * when an array is present, otherwise it stays null.
     */
    public float[] gyro;
    public int mVersion;
    public boolean mb;
    public String themeDesc;
    public String themeName;

    /**
     * Same defaults as the no-argument constructor, except that ex holds extraData, which may be
     * null.
     */
    public RenderObject(String extraData){
        themeName = Strings.decrypt("");
        themeDesc = Strings.decrypt("");
        allowZoomAnimation = true;
        gyro = new float[]{0.4F, 0.2F, 0.05F};
        this.ex = null;
        this.ex = extraData;
    }
    public String toString()
    {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append(Strings.decrypt(""));
        stringbuilder.append(themeName);
        stringbuilder.append('\'');
        stringbuilder.append(Strings.decrypt(""));
        stringbuilder.append(themeDesc);
        stringbuilder.append('\'');
        stringbuilder.append(Strings.decrypt(""));
        stringbuilder.append(getFrom);
        stringbuilder.append('\'');
        stringbuilder.append(Strings.decrypt(""));
        stringbuilder.append(allowZoomAnimation);
        stringbuilder.append(Strings.decrypt(""));
        // Arrays.toString gives text like [0.4, 0.2, 0.05], or null when gyro was never set.
        stringbuilder.append(Arrays.toString(gyro));
        stringbuilder.append(Strings.decrypt(""));
        stringbuilder.append(ex);
        stringbuilder.append('\'');
        stringbuilder.append(Strings.decrypt(""));
        stringbuilder.append(mVersion);
        stringbuilder.append(Strings.decrypt(""));
        stringbuilder.append(mb);
        stringbuilder.append(Strings.decrypt(""));
        stringbuilder.append(fm);
        stringbuilder.append('}');
        return stringbuilder.toString();
    }

    public RenderObject()
    {
        themeName = Strings.decrypt("");
        themeDesc = Strings.decrypt("");
        allowZoomAnimation = true;
        gyro = new float[] {
                0.4F, 0.2F, 0.05F
        };
        ex = null;
    }

    /**
     * Missing keys fall back to opt defaults of false, 0 and empty string, so allowZoomAnimation
     * ends up false here, not true as in the other constructors.
     */
    public RenderObject(JSONObject jsonobject)
    {
        original = jsonobject.optBoolean(Strings.decrypt(""));
        allowZoomAnimation = jsonobject.optBoolean(Strings.decrypt(""));
        depth = jsonobject.optInt(Strings.decrypt(""));
        ex = jsonobject.optString(Strings.decrypt(""));
        fm = jsonobject.optBoolean(Strings.decrypt(""));
        getFrom = jsonobject.optString(Strings.decrypt(""));
        JSONArray jsonarray = jsonobject.optJSONArray(Strings.decrypt(""));
        if (jsonarray != null)
        {
            // Length follows the JSON array, and a non-numeric element becomes NaN, so [1, "x"]
            // gives {1.0, NaN}.
            gyro = new float[jsonarray.length()];
            for (int i = 0; i < jsonarray.length(); i++)
                gyro[i] = (float)jsonarray.optDouble(i);

        }
        mVersion = jsonobject.optInt(Strings.decrypt(""));
        mb = jsonobject.optBoolean(Strings.decrypt(""));
        themeDesc = jsonobject.optString(Strings.decrypt(""));
        themeName = jsonobject.optString(Strings.decrypt(""));
    }
}
