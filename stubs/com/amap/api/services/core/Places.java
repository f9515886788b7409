// Stand-in internal (not an AMap class): the places data (places.txt beside this class) that the
// stand-in's POI search, reverse geocoding and location read, with the distance between points.
package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class Places {
    private static List<PoiItem> places;

    private Places() {
    }

    public static synchronized List<PoiItem> all() {
        if (places == null) {
            List<PoiItem> list = new ArrayList<PoiItem>();
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(
                        Places.class.getResourceAsStream("places.txt"), "UTF-8"));
                String line;
                while ((line = in.readLine()) != null) {
                    String[] f = line.split("\\|");
                    if (line.startsWith("#") || f.length < 5) {
                        continue;
                    }
                    list.add(new PoiItem(f[0], f[1], f[2], new LatLonPoint(
                            Double.parseDouble(f[3]), Double.parseDouble(f[4]))));
                }
                in.close();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            places = list;
        }
        return places;
    }

    public static String cityOf(PoiItem item) {
        return item.city;
    }

    /** "北京" and "北京市" name the same city. */
    public static boolean sameCity(String a, String b) {
        return a != null && b != null && !a.isEmpty() && !b.isEmpty()
                && stripCity(a).equals(stripCity(b));
    }

    private static String stripCity(String s) {
        return s.endsWith("市") ? s.substring(0, s.length() - 1) : s;
    }

    /** Places whose name or address holds the keyword (an empty keyword or the city's own name
     * takes all); only the city's when limited, else the city's first. */
    public static List<PoiItem> search(String keyword, String city, boolean cityLimit) {
        List<PoiItem> inCity = new ArrayList<PoiItem>(), others = new ArrayList<PoiItem>();
        for (PoiItem item : all()) {
            boolean hit = keyword == null || keyword.isEmpty() || item.getTitle().contains(keyword)
                    || item.getSnippet().contains(keyword) || sameCity(keyword, item.city);
            if (hit) {
                (sameCity(city, item.city) ? inCity : others).add(item);
            }
        }
        if (!cityLimit) {
            inCity.addAll(others);
        }
        return inCity;
    }

    /** Places within the radius (metres) of the point, nearest first. */
    public static List<PoiItem> near(final double lat, final double lon, double radius) {
        List<PoiItem> list = new ArrayList<PoiItem>();
        for (PoiItem item : all()) {
            if (distance(lat, lon, item.getLatLonPoint()) <= radius) {
                list.add(item);
            }
        }
        Collections.sort(list, new Comparator<PoiItem>() {
            @Override
            public int compare(PoiItem a, PoiItem b) {
                return Double.compare(distance(lat, lon, a.getLatLonPoint()),
                        distance(lat, lon, b.getLatLonPoint()));
            }
        });
        return list;
    }

    public static PoiItem nearest(double lat, double lon) {
        return near(lat, lon, Double.MAX_VALUE).get(0);
    }

    /** Great-circle (haversine) distance in metres. */
    public static double distance(double lat, double lon, LatLonPoint p) {
        double dLat = Math.toRadians(p.getLatitude() - lat);
        double dLon = Math.toRadians(p.getLongitude() - lon);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(p.getLatitude())) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}
