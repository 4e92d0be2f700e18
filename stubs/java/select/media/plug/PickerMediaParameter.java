// Stand-in for the media picker library (select.media.plug): what to pick (pictures by default), how many
// (one by default) and the request code handed back with the result.
package select.media.plug;

public class PickerMediaParameter {

    int flag = 1;
    int max = 1;
    int requestCode;

    public PickerMediaParameter picture() {
        flag = 1;
        return this;
    }

    public PickerMediaParameter video() {
        flag = 2;
        return this;
    }

    public PickerMediaParameter audio() {
        flag = 3;
        return this;
    }

    public PickerMediaParameter max(int max) {
        this.max = max;
        return this;
    }

    public PickerMediaParameter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }
}
