package unnamed;

/** The extra part of the SDK's common config: a switch and its time. */
public class ExtraInfo {
    public boolean enabled;
    public long time;
}
