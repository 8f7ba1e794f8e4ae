package unnamed;

/**
 * One line of the rank page's scrolling comments (danmaku).
 */
public class DanmakuItem {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
