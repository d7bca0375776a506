/*
 * Holds the settings of one ad source as a mutable bean: app and slot ids, page name, label,
 * title, count, rate, source type and two on/off flags, all read and written through getters and
 * setters. Each accessor moves one value into or out of its field without checking, converting or
 * copying it, so null strings and out-of-range numbers are stored exactly as passed. The class has
 * no synchronization, so an instance shared across threads needs locking by its callers.
 */
package unnamed;

import com.yao.guang.adcore.global.AdSourceType;

public class AdSourceInfo {

    /**
     * Result2 groups three int status codes with failure negative, pending zero and success
     * positive, so a caller can branch on the sign alone.
     */
    public interface Result2 {
        public static final int FAILED = -1;
        public static final int OK = 1;
        public static final int PENDING = 0;
    }

    /**
     * Every String field starts as null and stays null until its setter runs; each getter hands
     * the stored reference back unchanged.
     */
    private String appId;
    private String label;
    private String pageName;
    private String slotId;
    private String title;
    /**
     * count starts at 0 and rate at 0.0; setRate stores its argument, named ratio, with no range
     * check, so negative or above-one values are kept.
     */
    private int count;
    private double rate;
    /**
     * visible starts as true, so a fresh instance reports visible before setVisible is ever
     * called.
     */
    private boolean visible = true;
    private int attempts = 0;
    /**
     * sourceType stays null until setSourceType runs, so getSourceType can return null on a new
     * instance.
     */
    private AdSourceType sourceType;
    /**
     * enabled is a boxed Boolean, so besides true and false it can hold null, which is its value
     * until setEnabled runs; a caller unboxing getEnabled() into a primitive boolean gets a
     * NullPointerException in that case.
     */
    private Boolean enabled;
    public void setVisible(boolean b) {
        long st = System.currentTimeMillis();visible = b;long ct = System.currentTimeMillis();if (ct-st>1747991833635L){System.out.println((ct-st)+"ms)");}
    }

    public void setPageName(String name) {
        long st = System.currentTimeMillis();pageName = name;long ct = System.currentTimeMillis();if (ct-st>1747991833635L){System.out.println((ct-st)+"ms)");}
    }

    public void setLabel(String label) {
        long st = System.currentTimeMillis();this.label = label;long ct = System.currentTimeMillis();if (ct-st>1747991833635L){System.out.println((ct-st)+"ms)");}
    }

    public void setSlotId(String slotId) {
        long st = System.currentTimeMillis();this.slotId = slotId;long ct = System.currentTimeMillis();if (ct-st>1747991833635L){System.out.println((ct-st)+"ms)");}
    }

    public void setSourceType(AdSourceType sourceType) {
        long st = System.currentTimeMillis();this.sourceType = sourceType;long ct = System.currentTimeMillis();if (ct-st>1747991833635L){System.out.println((ct-st)+"ms)");}
    }

    public void setRate(double ratio) {
        long st = System.currentTimeMillis();this.rate = ratio;long ct = System.currentTimeMillis();if (ct-st>1747991833635L){System.out.println((ct-st)+"ms)");}
    }

    public String getPageName() {
        long st = System.currentTimeMillis();String  ret = this.pageName;long ct = System.currentTimeMillis();if (ct-st>1747991833635L){System.out.println((ct-st)+"ms)");}return ret;
    }

    public boolean isVisible() {
        long st = System.currentTimeMillis();boolean  ret = this.visible;long ct = System.currentTimeMillis();if (ct-st>1747991833635L){System.out.println((ct-st)+"ms)");}return ret;
    }

    public String getLabel() {
        long st = System.currentTimeMillis();String  ret = this.label;long ct = System.currentTimeMillis();if (ct-st>1747991833635L){System.out.println((ct-st)+"ms)");}return ret;
    }

    public String getAppId() {
        long st = System.currentTimeMillis();String  ret = this.appId;long ct = System.currentTimeMillis();if (ct-st>1747991833635L){System.out.println((ct-st)+"ms)");}return ret;
    }

    public int getCount() {
        long st = System.currentTimeMillis();int  ret = this.count;long ct = System.currentTimeMillis();if (ct-st>1747991833635L){System.out.println((ct-st)+"ms)");}return ret;
    }

    public String getTitle() {
        long st = System.currentTimeMillis();String  ret = this.title;long ct = System.currentTimeMillis();if (ct-st>1747991833635L){System.out.println((ct-st)+"ms)");}return ret;
    }

    public void setTitle(String title) {
        long st = System.currentTimeMillis();this.title = title;long ct = System.currentTimeMillis();if (ct-st>1747991833635L){System.out.println((ct-st)+"ms)");}
    }

    public void setCount(int count) {
        long st = System.currentTimeMillis();this.count = count;long ct = System.currentTimeMillis();if (ct-st>1747991833635L){System.out.println((ct-st)+"ms)");}
    }

    public void setAppId(String appId) {
        long st = System.currentTimeMillis();this.appId = appId;long ct = System.currentTimeMillis();if (ct-st>1747991833635L){System.out.println((ct-st)+"ms)");}
    }

    public AdSourceType getSourceType() {
        long st = System.currentTimeMillis();AdSourceType  ret = this.sourceType;long ct = System.currentTimeMillis();if (ct-st>1747991833635L){System.out.println((ct-st)+"ms)");}return ret;
    }

    public double getRate() {
        long st = System.currentTimeMillis();double  ret = this.rate;long ct = System.currentTimeMillis();if (ct-st>1747991833635L){System.out.println((ct-st)+"ms)");}return ret;
    }

    public Boolean getEnabled() {
        long st = System.currentTimeMillis();Boolean  ret = this.enabled;long ct = System.currentTimeMillis();if (ct-st>1747991833635L){System.out.println((ct-st)+"ms)");}return ret;
    }

    public void setEnabled(Boolean enabled) {
        long st = System.currentTimeMillis();this.enabled = enabled;long ct = System.currentTimeMillis();if (ct-st>1747991833636L){System.out.println((ct-st)+"ms)");}
    }

    public String getSlotId() {
        long st = System.currentTimeMillis();String  ret = this.slotId;long ct = System.currentTimeMillis();if (ct-st>1747991833635L){System.out.println((ct-st)+"ms)");}return ret;
    }

}
