/*
 * Holds the data of one list row in one of two forms. One is a single value with text, an optional
 * image resource, a description and an update text; the other is up to six column values. Both
 * forms carry a mutable selected flag that is read when the row background is drawn. Each
 * constructor fills one of these forms and leaves the other fields null or 0.
 */
package unitlist;

/**********************************************************************************************************************
 *
 * 목록 구성
 *
 **********************************************************************************************************************/

public final class UnitItem {

    private int imageResource                            = 0;
    /**
     * value5 doubles as the description and value6 as the updated text, so the single-value
     * constructors and the column constructors share these two fields.
     */
    private String value, text, value1, value2, value3, value4, value5, value6;

    private boolean selected                             = false;

    /**
     * The selected argument is unboxed into a primitive, so passing null throws
     * NullPointerException; the same holds for every constructor and for setSelected.
     */
    public UnitItem(String value, String text, Boolean selected) {

        this.value = value;
        this.text = text;
        this.selected = selected;
    }

    public UnitItem(String value, int imageResource, String text, String updated, Boolean selected) {

        this.value = value;
        this.imageResource = imageResource;
        this.text = text;
        this.value6 = updated;
        this.selected = selected;
    }

    public UnitItem(String value, int imageResource, String text, String description, String updated, Boolean selected) {

        this.value = value;
        this.imageResource = imageResource;
        this.text = text;
        this.value5 = description;
        this.value6 = updated;
        this.selected = selected;
    }

    public UnitItem(String value1, String value2, String value3, String value4, Boolean selected) {

        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
        this.selected = selected;
    }

    public UnitItem(String value1, String value2, String value3, String value4, String value5, Boolean selected) {

        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
        this.value5 = value5;
        this.selected = selected;
    }

    public UnitItem(String value1, String value2, String value3, String value4, String value5, String value6, Boolean selected) {

        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
        this.value5 = value5;
        this.value6 = value6;
        this.selected = selected;
    }

    public int getImageResource() {return imageResource;}
    /**
     * Columns 1 to 6 map to value1 to value6; 0 and any other number, such as -1 or 7, return the
     * single value.
     */
    public String getValue(int column) {

        switch (column) {

            case 1 :
                return value1;
            case 2 :
                return value2;
            case 3 :
                return value3;
            case 4 :
                return value4;
            case 5 :
                return value5;
            case 6 :
                return value6;
            default:
                return value;
        }
    }
    public String getText() {return text;}
    public String getDescription() {return value5;}
    public String getUpdated() {return value6;}
    /**
     * Boxed from the primitive field, so it is never null.
     */
    public Boolean isSelected() {return selected;}

    public void setSelected(Boolean selected) {this.selected = selected;}
}
