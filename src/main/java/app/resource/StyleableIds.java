/*
 * Pairs fixed int arrays with named positions into them, so code can pick one entry out of an
 * array by name rather than by a bare number. Nothing is computed here: every member is a static
 * final field, the int ones compile-time constants that callers copy in at compile time, and the
 * arrays are built once when the class initialises. A caller takes an array such as styleableCard
 * and reads it at a constant with the same prefix, and an index taken from one array has no
 * meaning in another. Constants for different arrays are declared interleaved rather than grouped,
 * so search by prefix before changing one.
 */
package app.resource;

/**
 * Attribute arrays and the positions of their entries; each
 * {@code <array>IndexN} constant is the position N within that array.
 */
public final class StyleableIds {

    /**
     * styleableLayout has twelve entries and its constants name every position from 0 to 11,
     * declared in two runs (0 to 4 further down, 5 to 11 here); styleableLayoutIndex5 reads
     * styleableLayout[5], which is 2130969050.
     */
    public static final int styleableLayoutIndex5 = 5;
    /**
     * styleableWidget has 41 entries, positions 0 to 40, and has a constant for every position
     * except 37; styleableWidgetIndex31 reads styleableWidget[31], 2130968931, the first entry
     * after the run that ends at 2130968779.
     */
    public static final int styleableWidgetIndex31 = 31;
    /**
     * styleableSearch has 21 entries with a constant for each position from 0 to 20;
     * styleableSearchIndex19 reads styleableSearch[19], 2130969372.
     */
    public static final int styleableSearchIndex19 = 19;
    /**
     * styleableScroll also has 21 entries, each one named; styleableScrollIndex13 reads
     * styleableScroll[13], 2130969056, so an index with the same number as a Search index still
     * selects a different value.
     */
    public static final int styleableScrollIndex13 = 13;
    /**
     * styleableSlider has 25 entries, all named; its values rise by one from 2130969395 through
     * position 11 but skip 2130969407 and 2130969418, so styleableSliderIndex19 reads 2130969415
     * rather than the first value plus 19, and positions must be counted, not computed.
     */
    public static final int styleableSliderIndex19 = 19;
    /**
     * styleableCard has 62 entries, positions 0 to 61; constants cover all of them except 52 and
     * 53, and styleableCardIndex29 reads styleableCard[29], 2130968937.
     */
    public static final int styleableCardIndex29 = 29;
    public static final int styleableLayoutIndex6 = 6;
    public static final int styleableWidgetIndex32 = 32;
    public static final int styleableSearchIndex20 = 20;
    public static final int styleableScrollIndex14 = 14;
    public static final int styleableSliderIndex20 = 20;
    public static final int styleableCardIndex30 = 30;
    public static final int styleableLayoutIndex7 = 7;
    public static final int styleableWidgetIndex33 = 33;
    public static final int styleableScrollIndex15 = 15;
    public static final int styleableSliderIndex21 = 21;
    public static final int styleableCardIndex31 = 31;
    public static final int styleableLayoutIndex8 = 8;
    public static final int styleableWidgetIndex34 = 34;
    /**
     * styleableSwitch has nine entries; its constants run from 1 to 8, so the first entry,
     * 16843277, has no named position, and styleableSwitchIndex1 reads 2130968861.
     */
    public static final int styleableSwitchIndex1 = 1;
    public static final int styleableScrollIndex16 = 16;
    public static final int styleableSliderIndex22 = 22;
    public static final int styleableCardIndex32 = 32;
    public static final int styleableLayoutIndex9 = 9;
    public static final int styleableWidgetIndex35 = 35;
    public static final int styleableSwitchIndex2 = 2;
    public static final int styleableScrollIndex17 = 17;
    public static final int styleableSliderIndex23 = 23;
    public static final int styleableCardIndex33 = 33;
    public static final int styleableLayoutIndex10 = 10;
    public static final int styleableWidgetIndex36 = 36;
    public static final int styleableSwitchIndex3 = 3;
    public static final int styleableScrollIndex18 = 18;
    public static final int styleableSliderIndex24 = 24;
    public static final int styleableCardIndex34 = 34;
    public static final int styleableLayoutIndex11 = 11;
    public static final int styleableWidgetIndex38 = 38;
    public static final int styleableSwitchIndex4 = 4;
    public static final int styleableScrollIndex19 = 19;
    public static final int styleableCardIndex35 = 35;
    public static final int styleableWidgetIndex39 = 39;
    public static final int styleableSwitchIndex5 = 5;
    public static final int styleableScrollIndex20 = 20;
    /**
     * styleableToolbar has 16 entries; its constants name positions 0 to 10 plus 12 and 14,
     * leaving 11, 13 and 15 unnamed, and styleableToolbarIndex0 reads 16842901.
     */
    public static final int styleableToolbarIndex0 = 0;
    public static final int styleableCardIndex36 = 36;
    /**
     * styleableView has 13 entries with constants for positions 0 to 11; position 12 holds
     * 2130969326 and has no constant.
     */
    public static final int styleableViewIndex0 = 0;
    public static final int styleableWidgetIndex40 = 40;
    public static final int styleableSwitchIndex6 = 6;
    public static final int styleableToolbarIndex1 = 1;
    public static final int styleableCardIndex37 = 37;
    public static final int styleableViewIndex1 = 1;
    public static final int styleableSwitchIndex7 = 7;
    /**
     * styleableDivider has exactly one entry, so 0 is its only valid position, and reading it at
     * any larger index throws ArrayIndexOutOfBoundsException.
     */
    public static final int styleableDividerIndex0 = 0;
    public static final int styleableToolbarIndex2 = 2;
    public static final int styleableCardIndex38 = 38;
    public static final int styleableViewIndex2 = 2;
    /**
     * styleableButton has seven entries, each named by a constant from 0 to 6.
     */
    public static final int styleableButtonIndex0 = 0;
    public static final int styleableSwitchIndex8 = 8;
    public static final int styleableToolbarIndex3 = 3;
    public static final int styleableCardIndex39 = 39;
    public static final int styleableViewIndex3 = 3;
    public static final int styleableButtonIndex1 = 1;
    /**
     * styleableBadge, like styleableDivider, holds a single value, and index 0 selects it.
     */
    public static final int styleableBadgeIndex0 = 0;
    public static final int styleableToolbarIndex4 = 4;
    public static final int styleableCardIndex40 = 40;
    public static final int styleableViewIndex4 = 4;
    public static final int styleableButtonIndex2 = 2;
    /**
     * styleableSpinner has ten entries, positions 0 to 9, all named; its first four values equal
     * styleableSearch[1] through styleableSearch[4], shifted down by one place.
     */
    public static final int styleableSpinnerIndex0 = 0;
    public static final int styleableToolbarIndex5 = 5;
    public static final int styleableCardIndex41 = 41;
    public static final int styleableViewIndex5 = 5;
    public static final int styleableButtonIndex3 = 3;
    public static final int styleableSpinnerIndex1 = 1;
    /**
     * styleableChip has ten entries, all named; its values jump from 2130968836 to 2130968838, so
     * styleableChipIndex5 reads 2130968838, while 2130968837 sits at styleableSearch[8] instead.
     */
    public static final int styleableChipIndex0 = 0;
    public static final int styleableToolbarIndex6 = 6;
    public static final int styleableCardIndex42 = 42;
    public static final int styleableViewIndex6 = 6;
    public static final int styleableButtonIndex4 = 4;
    public static final int styleableSpinnerIndex2 = 2;
    public static final int styleableChipIndex1 = 1;
    public static final int styleableToolbarIndex7 = 7;
    public static final int styleableCardIndex43 = 43;
    public static final int styleableViewIndex7 = 7;
    public static final int styleableButtonIndex5 = 5;
    public static final int styleableSpinnerIndex3 = 3;
    public static final int styleableChipIndex2 = 2;
    public static final int styleableToolbarIndex8 = 8;
    public static final int styleableCardIndex44 = 44;
    public static final int styleableViewIndex8 = 8;
    public static final int styleableButtonIndex6 = 6;
    public static final int styleableSpinnerIndex4 = 4;
    public static final int styleableChipIndex3 = 3;
    public static final int styleableToolbarIndex9 = 9;
    public static final int styleableCardIndex45 = 45;
    public static final int styleableViewIndex9 = 9;
    public static final int styleableSpinnerIndex5 = 5;
    public static final int styleableChipIndex4 = 4;
    public static final int styleableToolbarIndex10 = 10;
    public static final int styleableCardIndex46 = 46;
    public static final int styleableViewIndex10 = 10;
    public static final int styleableTextIndex0 = 0;
    public static final int styleableSpinnerIndex6 = 6;
    public static final int styleableChipIndex5 = 5;
    /**
     * Toolbar constants skip 11 here and go to 12, then skip 13 and go to 14;
     * styleableToolbarIndex12 reads 2130968986.
     */
    public static final int styleableToolbarIndex12 = 12;
    public static final int styleableCardIndex47 = 47;
    public static final int styleableViewIndex11 = 11;
    public static final int styleableTextIndex1 = 1;
    public static final int styleableSpinnerIndex7 = 7;
    public static final int styleableChipIndex6 = 6;
    public static final int styleableToolbarIndex14 = 14;
    public static final int styleableCardIndex48 = 48;
    public static final int styleableSpinnerIndex8 = 8;
    public static final int styleableChipIndex7 = 7;
    public static final int styleableCardIndex49 = 49;
    /**
     * Widget constants for positions 0 to 30 begin here, after the run from 31 to 40 above;
     * declaration order has no effect, and only each constant's value matters.
     */
    public static final int styleableWidgetIndex0 = 0;
    public static final int styleableImageIndex0 = 0;
    public static final int styleableSpinnerIndex9 = 9;
    public static final int styleableChipIndex8 = 8;
    /**
     * styleableFooter holds a single value, so this is its only valid index.
     */
    public static final int styleableFooterIndex0 = 0;
    public static final int styleableCardIndex50 = 50;
    public static final int styleableWidgetIndex1 = 1;
    public static final int styleableImageIndex1 = 1;
    public static final int styleableChipIndex9 = 9;
    public static final int styleableCardIndex51 = 51;
    public static final int styleableWidgetIndex2 = 2;
    /**
     * styleableSeekBar and styleableRating hold the same two values in the same order, so SeekBar
     * and Rating constants with equal numbers select equal values from two distinct arrays.
     */
    public static final int styleableSeekBarIndex0 = 0;
    public static final int styleableCardIndex0 = 0;
    public static final int styleableCardIndex54 = 54;
    public static final int styleableWidgetIndex3 = 3;
    /**
     * styleableIcon's single entry, 2130968663, is also styleableImage[0], so styleableIconIndex0
     * and styleableImageIndex0 select the same value from different arrays.
     */
    public static final int styleableIconIndex0 = 0;
    public static final int styleableSeekBarIndex1 = 1;
    /**
     * styleableFrame has eight entries, positions 0 to 7, all named here and in the lines below.
     */
    public static final int styleableFrameIndex0 = 0;
    public static final int styleableCardIndex1 = 1;
    public static final int styleableCardIndex55 = 55;
    public static final int styleableWidgetIndex4 = 4;
    public static final int styleableFrameIndex1 = 1;
    public static final int styleableCardIndex2 = 2;
    public static final int styleableCardIndex56 = 56;
    public static final int styleableWidgetIndex5 = 5;
    public static final int styleableListIndex0 = 0;
    public static final int styleableRatingIndex0 = 0;
    public static final int styleableFrameIndex2 = 2;
    public static final int styleableCardIndex3 = 3;
    public static final int styleableCardIndex57 = 57;
    /**
     * styleableAttrs has eight entries, each named by a constant from 0 to 7.
     */
    public static final int styleableAttrsIndex0 = 0;
    public static final int styleableWidgetIndex6 = 6;
    public static final int styleableListIndex1 = 1;
    public static final int styleableRatingIndex1 = 1;
    public static final int styleableFrameIndex3 = 3;
    public static final int styleableCardIndex4 = 4;
    public static final int styleableCardIndex58 = 58;
    public static final int styleableAttrsIndex1 = 1;
    public static final int styleableWidgetIndex7 = 7;
    public static final int styleableFrameIndex4 = 4;
    public static final int styleableCardIndex5 = 5;
    public static final int styleableCardIndex59 = 59;
    public static final int styleableAttrsIndex2 = 2;
    public static final int styleableWidgetIndex8 = 8;
    /**
     * styleableMenu has three entries, named 0 to 2.
     */
    public static final int styleableMenuIndex0 = 0;
    /**
     * styleableProgress holds 2130969323 and then 2130969326, a pair that also stands at
     * styleableView[11] and [12], styleableWidget[36] and [37], styleableSearch[17] and [18], and
     * styleableCard[52] and [53].
     */
    public static final int styleableProgressIndex0 = 0;
    public static final int styleableFrameIndex5 = 5;
    public static final int styleableCardIndex6 = 6;
    public static final int styleableCardIndex60 = 60;
    public static final int styleableAttrsIndex3 = 3;
    public static final int styleableWidgetIndex9 = 9;
    public static final int styleableMenuIndex1 = 1;
    public static final int styleableProgressIndex1 = 1;
    public static final int styleableFrameIndex6 = 6;
    public static final int styleableCardIndex7 = 7;
    public static final int styleableCardIndex61 = 61;
    public static final int styleableAttrsIndex4 = 4;
    public static final int styleableWidgetIndex10 = 10;
    public static final int styleableMenuIndex2 = 2;
    public static final int styleableFrameIndex7 = 7;
    public static final int styleableCardIndex8 = 8;
    public static final int styleableAttrsIndex5 = 5;
    public static final int styleableWidgetIndex11 = 11;
    /**
     * styleableCheck has two entries; the same two values sit one place later in styleableRadio.
     */
    public static final int styleableCheckIndex0 = 0;
    public static final int styleableCardIndex9 = 9;
    public static final int styleablePanelIndex0 = 0;
    public static final int styleableAttrsIndex6 = 6;
    public static final int styleableWidgetIndex12 = 12;
    public static final int styleableTabIndex0 = 0;
    public static final int styleableCheckIndex1 = 1;
    public static final int styleableSliderIndex0 = 0;
    public static final int styleableCardIndex10 = 10;
    public static final int styleablePanelIndex1 = 1;
    public static final int styleableAttrsIndex7 = 7;
    public static final int styleableWidgetIndex13 = 13;
    public static final int styleableSliderIndex1 = 1;
    public static final int styleableCardIndex11 = 11;
    public static final int styleablePanelIndex2 = 2;
    public static final int styleableWidgetIndex14 = 14;
    public static final int styleableSearchIndex0 = 0;
    /**
     * styleableRadio is styleableCheck with 16842804 placed first, so the value at
     * styleableCheck[0] is read as styleableRadio[1], and styleableRadioIndex0 selects 16842804
     * instead.
     */
    public static final int styleableRadioIndex0 = 0;
    public static final int styleableSliderIndex2 = 2;
    public static final int styleableCardIndex12 = 12;
    /**
     * styleableAttrsSecondary is its own two-entry array and not a tail of styleableAttrs, so
     * these indices apply only to it.
     */
    public static final int styleableAttrsSecondaryIndex0 = 0;
    public static final int styleableWidgetIndex15 = 15;
    public static final int styleableSearchIndex1 = 1;
    public static final int styleableRadioIndex1 = 1;
    public static final int styleableSliderIndex3 = 3;
    public static final int styleableCardIndex13 = 13;
    public static final int styleableAttrsSecondaryIndex1 = 1;
    public static final int styleableWidgetIndex16 = 16;
    public static final int styleableSearchIndex2 = 2;
    public static final int styleableRadioIndex2 = 2;
    public static final int styleableSliderIndex4 = 4;
    public static final int styleableCardIndex14 = 14;
    public static final int styleableWidgetIndex17 = 17;
    public static final int styleableSearchIndex3 = 3;
    public static final int styleableSliderIndex5 = 5;
    public static final int styleableCardIndex15 = 15;
    /**
     * styleableTheme has seven entries, named 0 to 6.
     */
    public static final int styleableThemeIndex0 = 0;
    public static final int styleableWidgetIndex18 = 18;
    public static final int styleableSearchIndex4 = 4;
    public static final int styleableScrollIndex0 = 0;
    public static final int styleableSliderIndex6 = 6;
    public static final int styleableCardIndex16 = 16;
    public static final int styleableThemeIndex1 = 1;
    public static final int styleableWidgetIndex19 = 19;
    public static final int styleableSearchIndex5 = 5;
    public static final int styleableScrollIndex1 = 1;
    public static final int styleableSliderIndex7 = 7;
    public static final int styleableCardIndex17 = 17;
    public static final int styleableThemeIndex2 = 2;
    public static final int styleableWidgetIndex20 = 20;
    public static final int styleableSearchIndex6 = 6;
    public static final int styleableScrollIndex2 = 2;
    public static final int styleableSliderIndex8 = 8;
    public static final int styleableCardIndex18 = 18;
    public static final int styleableThemeIndex3 = 3;
    public static final int styleableWidgetIndex21 = 21;
    public static final int styleableSearchIndex7 = 7;
    public static final int styleableScrollIndex3 = 3;
    public static final int styleableSliderIndex9 = 9;
    public static final int styleableCardIndex19 = 19;
    public static final int styleableThemeIndex4 = 4;
    public static final int styleableWidgetIndex22 = 22;
    public static final int styleableSearchIndex8 = 8;
    public static final int styleableScrollIndex4 = 4;
    public static final int styleableSliderIndex10 = 10;
    public static final int styleableCardIndex20 = 20;
    public static final int styleableThemeIndex5 = 5;
    public static final int styleableWidgetIndex23 = 23;
    public static final int styleableSearchIndex9 = 9;
    public static final int styleableScrollIndex5 = 5;
    public static final int styleableSliderIndex11 = 11;
    public static final int styleableCardIndex21 = 21;
    public static final int styleableThemeIndex6 = 6;
    public static final int styleableWidgetIndex24 = 24;
    public static final int styleableSearchIndex10 = 10;
    public static final int styleableScrollIndex6 = 6;
    public static final int styleableSliderIndex12 = 12;
    public static final int styleableCardIndex22 = 22;
    public static final int styleableWidgetIndex25 = 25;
    public static final int styleableSearchIndex11 = 11;
    public static final int styleableScrollIndex7 = 7;
    public static final int styleableSliderIndex13 = 13;
    public static final int styleableCardIndex23 = 23;
    /**
     * The Layout constants for positions 0 to 4 start here, completing the run whose later half is
     * declared at the top.
     */
    public static final int styleableLayoutIndex0 = 0;
    public static final int styleableWidgetIndex26 = 26;
    public static final int styleableSearchIndex12 = 12;
    public static final int styleableScrollIndex8 = 8;
    public static final int styleableSliderIndex14 = 14;
    public static final int styleableCardIndex24 = 24;
    public static final int styleableLayoutIndex1 = 1;
    public static final int styleableWidgetIndex27 = 27;
    public static final int styleableSearchIndex13 = 13;
    public static final int styleableScrollIndex9 = 9;
    public static final int styleableSliderIndex15 = 15;
    public static final int styleableCardIndex25 = 25;
    public static final int styleableLayoutIndex2 = 2;
    public static final int styleableWidgetIndex28 = 28;
    public static final int styleableSearchIndex14 = 14;
    public static final int styleableScrollIndex10 = 10;
    public static final int styleableSliderIndex16 = 16;
    public static final int styleableCardIndex26 = 26;
    public static final int styleableLayoutIndex3 = 3;
    public static final int styleableWidgetIndex29 = 29;
    public static final int styleableSearchIndex15 = 15;
    public static final int styleableScrollIndex11 = 11;
    public static final int styleableSliderIndex17 = 17;
    public static final int styleableCardIndex27 = 27;
    public static final int styleableLayoutIndex4 = 4;
    public static final int styleableWidgetIndex30 = 30;
    public static final int styleableSearchIndex16 = 16;
    public static final int styleableScrollIndex12 = 12;
    public static final int styleableSliderIndex18 = 18;
    public static final int styleableCardIndex28 = 28;
    /**
     * Every array here lists its values in ascending order, and every index constant above stores
     * a position, not a value; inserting a value moves each later entry up one place, so every
     * constant for that array at or past the insertion point must rise by one, and a removal needs
     * the reverse.
     */
    public static final int[] styleableAttrs = {16842964, 16843919, 16844096, 2130968918, 2130968942, 2130969144, 2130969145, 2130969370};
    public static final int[] styleableAttrsSecondary = {2130969142, 2130969143};
    public static final int[] styleableTheme = {2130968643, 2130968653, 2130968655, 2130969020, 2130969191, 2130969225, 2130969544};
    /**
     * 2130968918 sits at position 1 here but at 3 in styleableAttrs and styleableScroll, 9 in
     * styleableSearch and 6 in styleableFrame, so a position is meaningful only for the array
     * whose prefix it carries.
     */
    public static final int[] styleableLayout = {2130968651, 2130968918, 2130969044, 2130969047, 2130969049, 2130969050, 2130969053, 2130969065, 2130969066, 2130969067, 2130969073, 2130969198};
    public static final int[] styleableView = {16843840, 2130968651, 2130968668, 2130968669, 2130968670, 2130968671, 2130968673, 2130968676, 2130968677, 2130968678, 2130969000, 2130969323, 2130969326};
    /**
     * With 41 entries the largest valid Widget index is 40, which matches styleableWidgetIndex40;
     * an index of 41 or more throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] styleableWidget = {16842804, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968745, 2130968746, 2130968747, 2130968748, 2130968750, 2130968751, 2130968752, 2130968754, 2130968755, 2130968756, 2130968757, 2130968758, 2130968759, 2130968760, 2130968765, 2130968766, 2130968767, 2130968769, 2130968773, 2130968774, 2130968775, 2130968776, 2130968777, 2130968778, 2130968779, 2130968931, 2130969011, 2130969023, 2130969028, 2130969305, 2130969323, 2130969326, 2130969332, 2130969451, 2130969456};
    public static final int[] styleableButton = {2130968744, 2130968761, 2130968762, 2130968763, 2130969322, 2130969339, 2130969341};
    public static final int[] styleableText = {2130969086, 2130969087};
    public static final int[] styleableImage = {2130968663, 2130968664};
    /**
     * A one-entry array whose only value is also the first value of styleableImage.
     */
    public static final int[] styleableIcon = {2130968663};
    public static final int[] styleableList = {2130969061, 2130969148};
    public static final int[] styleableMenu = {16843017, 16843264, 2130968996};
    public static final int[] styleableTab = {16843296};
    /**
     * styleableSearch and styleableScroll both have 21 entries and both start with 16842964, but
     * they differ from position 1 onward, so their equal-numbered indices select different values.
     */
    public static final int[] styleableSearch = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968651, 2130968652, 2130968837, 2130968918, 2130969022, 2130969024, 2130969025, 2130969026, 2130969029, 2130969030, 2130969305, 2130969323, 2130969326, 2130969372, 2130969373};
    public static final int[] styleableSwitch = {16843277, 2130968861, 2130968862, 2130968863, 2130968864, 2130969290, 2130969565, 2130969566, 2130969567};
    public static final int[] styleableSpinner = {16843191, 16843192, 16843193, 16843194, 2130969045, 2130969054, 2130969055, 2130969062, 2130969063, 2130969067};
    public static final int[] styleableSeekBar = {2130968723, 2130969540};
    /**
     * Same contents as styleableSeekBar; the two are separate arrays, so editing one leaves the
     * other unchanged.
     */
    public static final int[] styleableRating = {2130968723, 2130969540};
    public static final int[] styleableProgress = {2130969323, 2130969326};
    public static final int[] styleableCheck = {16844159, 2130969147};
    public static final int[] styleableRadio = {16842804, 16844159, 2130969147};
    public static final int[] styleableScroll = {16842964, 16842973, 16843039, 2130968918, 2130969005, 2130969044, 2130969046, 2130969048, 2130969049, 2130969050, 2130969051, 2130969054, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060, 2130969064, 2130969067, 2130969198};
    public static final int[] styleableDivider = {2130969040};
    public static final int[] styleableBadge = {2130968674};
    public static final int[] styleableChip = {2130968832, 2130968833, 2130968834, 2130968835, 2130968836, 2130968838, 2130968839, 2130968840, 2130968841, 2130968842};
    public static final int[] styleableFrame = {16843039, 2130968609, 2130968626, 2130968648, 2130968651, 2130968652, 2130968918, 2130969189};
    /**
     * The 25 entries end with 2130969421 at position 24, which matches styleableSliderIndex24 as
     * the largest Slider index.
     */
    public static final int[] styleableSlider = {2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969417, 2130969419, 2130969420, 2130969421};
    /**
     * Of the last three Toolbar entries, 2130968994 at 13, 2130969426 at 14 and 2130969455 at 15,
     * only position 14 has a constant.
     */
    public static final int[] styleableToolbar = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130968986, 2130968994, 2130969426, 2130969455};
    public static final int[] styleableFooter = {2130969452};
    /**
     * Leaving 52 and 53 unnamed does not close the gap: styleableCardIndex54 still reads position
     * 54, 2130969358, and the final entry, 2130969382, is at 61.
     */
    public static final int[] styleableCard = {16842766, 16842906, 16843088, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968843, 2130968844, 2130968845, 2130968846, 2130968847, 2130968848, 2130968923, 2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130968934, 2130968935, 2130968936, 2130968937, 2130968938, 2130968939, 2130968940, 2130969007, 2130969008, 2130969009, 2130969010, 2130969014, 2130969015, 2130969016, 2130969017, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969261, 2130969262, 2130969263, 2130969280, 2130969281, 2130969282, 2130969323, 2130969326, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969380, 2130969381, 2130969382};
    /**
     * styleablePanel starts with 16842804, the same first value as styleableWidget and
     * styleableRadio, and its three entries are named 0 to 2.
     */
    public static final int[] styleablePanel = {16842804, 2130968929, 2130968930};

}
