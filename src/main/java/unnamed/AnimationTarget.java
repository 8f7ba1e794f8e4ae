package unnamed;

import com.badlogic.gdx.files.FileHandle;
import com.esotericsoftware.spine.SkeletonData;

/**
 * Targets that take alpha changes and build skeleton data from a skeleton file.
 */
public interface AnimationTarget {
  // 设置透明度
  public void setAlpha(float alpha);
  
  public SkeletonData createTarget(FileHandle skeletonFile);
}
