package app.ui;

// Posted on the event bus when the recommended channel has refreshed.
public class RecommendRefreshEvent {
}
