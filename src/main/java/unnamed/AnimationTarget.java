package unnamed;

import com.badlogic.gdx.files.FileHandle;
import com.esotericsoftware.spine.SkeletonData;

/**
 * Targets that take alpha changes and build an hl from an n7.
 */
public interface AnimationTarget {
  // 设置透明度
  public void setAlpha(float alpha);
  
  public SkeletonData createTarget(FileHandle skeletonFile);
}
