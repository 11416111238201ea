package resourceIds;

/**
 * Holds one layout resource id as an integer constant.
 */
public final class LayoutIds {
  public static final int mainLayout = 2130968739;
}
