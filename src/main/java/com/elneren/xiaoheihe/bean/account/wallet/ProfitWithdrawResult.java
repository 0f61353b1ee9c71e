package com.elneren.xiaoheihe.bean.account.wallet;

import java.io.Serializable;

public class ProfitWithdrawResult implements Serializable {
}
