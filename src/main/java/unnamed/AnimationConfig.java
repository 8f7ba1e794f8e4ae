/*
 * Holds animation and layout settings as public mutable fields with defaults. Callers read and
 * write them directly, and nothing here checks ranges, so pairs such as minLength 5 and maxLength
 * 6 stay consistent only if writers keep them so.
 */
package unnamed;

public class AnimationConfig {
  public int minLength = 5;
  public int maxLength = 6;
  public int defaultSize = 5;

  public int offset = 0;
  public int cornerRadius = 16;

  public int paddingLeft = 0;

  public int paddingTop = 0;

  public boolean enabled = true;

  public boolean fadeOut = false;

  public boolean autoPlay = true;

  public boolean loop = false;

  public int repeatCount = 1;

  public int startDelay = 0;

  public boolean reverse = false;

  public boolean clipChildren = false;

  public boolean smoothScroll = false;

  public int maxCount = 16;
  public Measurer interpolator = new DefaultImageTransformer();

  public boolean autoHide = false;

  @Deprecated public boolean legacyMode = false;

  public int maxVelocity = Integer.MAX_VALUE;

  public boolean visible = true;
}
