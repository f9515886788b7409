package net.galtenex.ptaximember.model.entity;

import net.galtenex.ptaxi.ridesharing.model.bean.BaseBean;

/**
 * 只带结果的通用返回：succeed（1为成功）和 error_desc。
 */
public class RegisterBean extends BaseBean {
}
