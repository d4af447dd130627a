// Part of the backend stand-in (see JiaojiServer): one answer in the BaseData envelope, and the
// team's stateCode table (success is true only with "0000").
package server;

public class Res {
    public static final String OK = "0000";
    public static final String ERROR = "0001";
    public static final String SYS_BUSY = "0002";
    public static final String NO_LOGIN = "1001";
    public static final String THIRD_NO_BIND = "1002";
    public static final String COD_NOT_SUPPORT = "2001";
    public static final String OVER_DISTANCE = "2002";
    public static final String FLASH_REFUSED = "4005";

    final String code;
    final String desc;
    final Object data;

    private Res(String code, String desc, Object data) {
        this.code = code;
        this.desc = desc;
        this.data = data;
    }

    public static Res ok(Object data) {
        return new Res(OK, "成功", data);
    }

    public static Res ok(Object data, String desc) {
        return new Res(OK, desc, data);
    }

    public static Res err(String desc) {
        return new Res(ERROR, desc, null);
    }

    public static Res code(String code, String desc, Object data) {
        return new Res(code, desc, data);
    }
}
