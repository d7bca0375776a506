package unnamed;

import android.content.Context;

/** Makes the JobSchedulers of the app, each on a thread of the given name. */
public class SchedulerFactory {
    private static final SchedulerFactory instance = new SchedulerFactory();

    public static SchedulerFactory getInstance(Context context) {
        return instance;
    }

    public JobScheduler create(String name) {
        return new JobScheduler(name);
    }
}
