package net.galtenex.ptaxi.expressbus.model.bean;

import net.galtenex.ptaxi.ridesharing.model.bean.BaseBean;

/**
 * Reply of kuaiche/publish-kuaiche: succeed 1 means the order was published, otherwise
 * error_desc says why.
 */
public class publishBean extends BaseBean {
}
