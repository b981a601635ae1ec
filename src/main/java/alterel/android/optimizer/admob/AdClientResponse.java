package alterel.android.optimizer.admob;

import java.io.Serializable;

/**
 * Reply to postClient, shaped like AdConfigResponse. uploadClientInfo only logs the result, so
 * it is kept as whatever JSON value the server sends.
 */
public class AdClientResponse implements Serializable {

    private AdConfigResponse.ErrorBean error;
    private Object result;

    public AdConfigResponse.ErrorBean getError() {
        return error;
    }

    public Object getResult() {
        return result;
    }
}
