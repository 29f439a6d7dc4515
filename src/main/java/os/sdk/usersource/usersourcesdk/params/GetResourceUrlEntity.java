/*
 * Serializable response holder with a code, an error message and a Long data value.
 */
package os.sdk.usersource.usersourcesdk.params;

import java.io.Serializable;

public class GetResourceUrlEntity implements Serializable {

    private int code;
    private String errmsg;
    private Long data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public Long getData() {
        return data;
    }

    /**
     * Takes a primitive long that is boxed when stored. getData returns null until this is called.
     */
    public void setData(long data) {
        this.data = data;
    }
}
