package unnamed;

/** An activity hosting a navigation graph of {@code BaseCommonFragment} pages. */
public interface NavHostPage {
}
