/*
 * Holds one flag recording whether the points task is showing.
 */
package net.caltano.account.points;

public class PointsTask {
    private boolean showing;

    public void setIsShowing(boolean showing) {
        this.showing = showing;
    }
}
