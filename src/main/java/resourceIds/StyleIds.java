package resourceIds;

/**
 * Holds one style resource id as an integer constant.
 */
public final class StyleIds {
  public static final int mainStyle = 2131886495;
}
