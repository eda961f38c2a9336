/*
 * Holds the drawable resource ids of 69 key backgrounds. icon01 through icon69 map one to one onto
 * keyboard_key_01 through keyboard_key_69, with matching numbers.
 */
package icons

import keyboard.R

/** The key backgrounds offered by the key background picker, in display order. */
object KeyIcons {
    /**
     * Each entry is a separate property, not a list, so nothing here enumerates the icons. A new
     * background needs its own val, and any code that gathers these into a list must be updated
     * too.
     */
    val icon01 = R.drawable.keyboard_key_01
    val icon02 = R.drawable.keyboard_key_02
    val icon03 = R.drawable.keyboard_key_03
    val icon04 = R.drawable.keyboard_key_04
    val icon05 = R.drawable.keyboard_key_05
    val icon06 = R.drawable.keyboard_key_06
    val icon07 = R.drawable.keyboard_key_07
    val icon08 = R.drawable.keyboard_key_08
    val icon09 = R.drawable.keyboard_key_09
    val icon10 = R.drawable.keyboard_key_10
    val icon11 = R.drawable.keyboard_key_11
    val icon12 = R.drawable.keyboard_key_12
    val icon13 = R.drawable.keyboard_key_13
    val icon14 = R.drawable.keyboard_key_14
    val icon15 = R.drawable.keyboard_key_15
    val icon16 = R.drawable.keyboard_key_16
    val icon17 = R.drawable.keyboard_key_17
    val icon18 = R.drawable.keyboard_key_18
    val icon19 = R.drawable.keyboard_key_19
    val icon20 = R.drawable.keyboard_key_20
    val icon21 = R.drawable.keyboard_key_21
    val icon22 = R.drawable.keyboard_key_22
    val icon23 = R.drawable.keyboard_key_23
    val icon24 = R.drawable.keyboard_key_24
    val icon25 = R.drawable.keyboard_key_25
    val icon26 = R.drawable.keyboard_key_26
    val icon27 = R.drawable.keyboard_key_27
    val icon28 = R.drawable.keyboard_key_28
    val icon29 = R.drawable.keyboard_key_29
    val icon30 = R.drawable.keyboard_key_30
    val icon31 = R.drawable.keyboard_key_31
    val icon32 = R.drawable.keyboard_key_32
    val icon33 = R.drawable.keyboard_key_33
    val icon34 = R.drawable.keyboard_key_34
    val icon35 = R.drawable.keyboard_key_35
    val icon36 = R.drawable.keyboard_key_36
    val icon37 = R.drawable.keyboard_key_37
    val icon38 = R.drawable.keyboard_key_38
    val icon39 = R.drawable.keyboard_key_39
    val icon40 = R.drawable.keyboard_key_40
    val icon41 = R.drawable.keyboard_key_41
    val icon42 = R.drawable.keyboard_key_42
    val icon43 = R.drawable.keyboard_key_43
    val icon44 = R.drawable.keyboard_key_44
    val icon45 = R.drawable.keyboard_key_45
    val icon46 = R.drawable.keyboard_key_46
    val icon47 = R.drawable.keyboard_key_47
    val icon48 = R.drawable.keyboard_key_48
    val icon49 = R.drawable.keyboard_key_49
    val icon50 = R.drawable.keyboard_key_50
    val icon51 = R.drawable.keyboard_key_51
    val icon52 = R.drawable.keyboard_key_52
    val icon53 = R.drawable.keyboard_key_53
    val icon54 = R.drawable.keyboard_key_54
    val icon55 = R.drawable.keyboard_key_55
    val icon56 = R.drawable.keyboard_key_56
    val icon57 = R.drawable.keyboard_key_57
    val icon58 = R.drawable.keyboard_key_58
    val icon59 = R.drawable.keyboard_key_59
    val icon60 = R.drawable.keyboard_key_60
    val icon61 = R.drawable.keyboard_key_61
    val icon62 = R.drawable.keyboard_key_62
    val icon63 = R.drawable.keyboard_key_63
    val icon64 = R.drawable.keyboard_key_64
    val icon65 = R.drawable.keyboard_key_65
    val icon66 = R.drawable.keyboard_key_66
    val icon67 = R.drawable.keyboard_key_67
    val icon68 = R.drawable.keyboard_key_68
    /**
     * The last entry; the numbering has no gaps between 01 and 69.
     */
    val icon69 = R.drawable.keyboard_key_69
}
