package unnamed;

/** An activity hosting a navigation graph whose pages pop themselves when a swipe is cancelled. */
public interface NavHostPage {
}
