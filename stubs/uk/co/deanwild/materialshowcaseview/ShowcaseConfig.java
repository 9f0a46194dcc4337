/*
 * Stand-in for uk.co.deanwild.materialshowcaseview.ShowcaseConfig (MaterialShowcaseView library,
 * not available here): the delay before each showcase item appears.
 */
package uk.co.deanwild.materialshowcaseview;

/**
 * Only the delay is kept; the library's colour and shape settings are absent.
 */
public class ShowcaseConfig {
    private long delay;

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public long getDelay() {
        return delay;
    }
}
