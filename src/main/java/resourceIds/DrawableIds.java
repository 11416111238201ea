package resourceIds;

/**
 * Holds one drawable resource id as an integer constant.
 */
public final class DrawableIds {
  public static final int mainDrawable = 2131165268;
}
