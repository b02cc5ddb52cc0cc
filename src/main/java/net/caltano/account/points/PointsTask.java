package net.caltano.account.points;

/** The account's points task, and whether its progress is shown. */
public class PointsTask {
    private final String id;
    private boolean showing;

    public PointsTask(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setIsShowing(boolean showing) {
        this.showing = showing;
    }
}
