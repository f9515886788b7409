/*
 * Gson target for the saved-routes reply: the status fields plus a list of RouteBean, each holding
 * origin, destination and label text.
 */
package net.galtenex.ptaxi.ridesharing.model.bean;

import java.util.List;

/**
 * Reply of shunfengche/common-route-list: the user's saved routes.
 */
public class HitchRoutesBean {

    private int succeed;
    private String error_desc;
    /**
     * Gson leaves this null when the reply has no route key, so check it before iterating.
     */
    private List<RouteBean> route;

    public int getSucceed() {
        return succeed;
    }

    public String getError_desc() {
        return error_desc;
    }

    public List<RouteBean> getRoute() {
        return route;
    }

    public static class RouteBean {
        private String origin;
        private String destination;
        private String label;

        public String getOrigin() {
            return origin;
        }

        public String getDestination() {
            return destination;
        }

        public String getLabel() {
            return label;
        }
    }
}
