package app.ui;

/**
 * Keys of the scene SDK's task queues: SdkFacade.createRequest / addListener name the queue a task is
 * taken from by one of these.
 */
public class StatsKeys {

    public static class StatsKey {
        public final String name;

        public StatsKey(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
