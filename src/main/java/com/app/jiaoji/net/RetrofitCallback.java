package com.app.jiaoji.net;

import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.utils.SpUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends an answer to the hook for its stateCode. onSuccess gets only answers with success true; a
 * code with no hook of its own, a bad HTTP answer and a network failure go to onError.
 */
public abstract class RetrofitCallback<T extends BaseData> implements Callback<T> {
    public static final String SUCCESS = "0000";
    public static final String ERROR = "0001";
    /** System busy or a rule failed; data may carry the details. */
    public static final String SYS_BUSY = "0002";
    public static final String USER_NO_LOGIN = "1001";
    public static final String THIRD_NO_BIND = "1002";
    /** data is the highest amount cash on delivery allows. */
    public static final String CASH_ON_DELIVERY_NOT_SUPPORT = "2001";
    public static final String OVER_DELIVERY_DISTANCE = "2002";
    public static final String FLASH_SALE_REFUSED = "4005";

    public abstract void onSuccess(Response<T> response);

    public abstract void onError(String msg);

    public void onSysBusy(Response<T> response) {
        onError(response.body().description);
    }

    /** Clears the login flag only: callers open the login screen themselves. */
    public void onUserNoLogin(Response<T> response) {
        SpUtils.putBoolean("login", false);
    }

    public void onThirdNoBind(Response<T> response) {
        onError(response.body().description);
    }

    public void onCashOnDeliveryNotSupport(Response<T> response) {
        onError(response.body().description);
    }

    public void OnOverDeliveryDistance(Response<T> response) {
        onError(response.body().description);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (!response.isSuccessful() || body == null) {
            onError("服务器异常，请稍后重试");
        } else if (body.success) {
            onSuccess(response);
        } else if (SYS_BUSY.equals(body.stateCode)) {
            onSysBusy(response);
        } else if (USER_NO_LOGIN.equals(body.stateCode)) {
            onUserNoLogin(response);
        } else if (THIRD_NO_BIND.equals(body.stateCode)) {
            onThirdNoBind(response);
        } else if (CASH_ON_DELIVERY_NOT_SUPPORT.equals(body.stateCode)) {
            onCashOnDeliveryNotSupport(response);
        } else if (OVER_DELIVERY_DISTANCE.equals(body.stateCode)) {
            OnOverDeliveryDistance(response);
        } else {
            onError(body.description);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onError("网络连接失败，请检查网络");
    }
}
