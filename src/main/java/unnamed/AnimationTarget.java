package unnamed;

/**
 * Targets that take alpha changes and build an hl from an n7.
 */
public interface AnimationTarget {
  // 设置透明度
  public void setAlpha(float alpha);
  
  public hl createTarget(n7 skeletonFile);
}
