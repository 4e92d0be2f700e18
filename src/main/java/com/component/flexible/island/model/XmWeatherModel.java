/*
 * Mirrors the weather service's JSON tree so a parser can fill it by field name: current
 * conditions, a daily forecast, an hourly forecast and the air-quality index. Every leaf value is
 * a string, including temperatures, speeds, weather codes and the index, so readers must parse
 * numbers themselves. Any field the reply lacks stays null, so each level of a getter chain can
 * return null.
 */
package com.component.flexible.island.model;

import java.util.List;

/**
 * The weather service's reply (wtr-v3/weather/all); field names are the service's JSON names.
 */
public class XmWeatherModel {
    /**
     * Null when the reply has no current block; the same holds for the other three fields.
     */
    private CurrentModel current;
    private ForecastDailyModel forecastDaily;
    private ForecastHourlyModel forecastHourly;
    private AqiModel aqi;

    public CurrentModel getCurrent() {
        return current;
    }

    public ForecastDailyModel getForecastDaily() {
        return forecastDaily;
    }

    public ForecastHourlyModel getForecastHourly() {
        return forecastHourly;
    }

    public AqiModel getAqi() {
        return aqi;
    }

    /**
     * A value with its unit, e.g. {"unit":"℃","value":"22"}.
     */
    public static class ValueModel {
        /**
         * Both are strings as sent, e.g. "22" with "℃"; the number must be parsed before any
         * arithmetic.
         */
        private String unit;
        private String value;

        public String getUnit() {
            return unit;
        }

        public String getValue() {
            return value;
        }
    }

    public static class CurrentModel {
        private TemperatureModel temperature;
        private FeelsLikeModel feelsLike;
        private ValueModel humidity;
        private Wind wind;
        /** The weather code, e.g. "0" clear. */
        private String weather;

        public TemperatureModel getTemperature() {
            return temperature;
        }

        public FeelsLikeModel getFeelsLike() {
            return feelsLike;
        }

        public ValueModel getHumidity() {
            return humidity;
        }

        public Wind getWind() {
            return wind;
        }

        public String getWeather() {
            return weather;
        }

        /**
         * Adds nothing to ValueModel; it only gives the temperature node its own type.
         */
        public static class TemperatureModel extends ValueModel {
        }
    }

    /**
     * Like TemperatureModel, a plain ValueModel under its own name.
     */
    public static class FeelsLikeModel extends ValueModel {
    }

    public static class Wind {
        /**
         * The current wind speed as a value with its unit.
         */
        private ValueModel speed;

        public ValueModel getSpeed() {
            return speed;
        }
    }

    public static class AqiModel {
        /**
         * The index as text, to be parsed before comparing levels.
         */
        private String aqi;

        public String getAqi() {
            return aqi;
        }
    }

    /**
     * A day's range: temperature from high to low, weather code from day to night.
     */
    public static class RangeModel {
        /**
         * For a temperature range from is the high and to the low, e.g. from "28" and to "19"; for
         * weather codes from is the day's code and to the night's.
         */
        private String from;
        private String to;

        public String getFrom() {
            return from;
        }

        public String getTo() {
            return to;
        }
    }

    public static class RangeListModel {
        /**
         * Entry 0 is the day given by the enclosing pubTime, entry 1 the next day, and so on.
         */
        private List<RangeModel> value;

        public List<RangeModel> getValue() {
            return value;
        }
    }

    public static class ForecastDailyModel {
        /** The first day's date, e.g. "2024-05-01T08:00:00+08:00". */
        private String pubTime;
        private RangeListModel temperature;
        private RangeListModel weather;
        /**
         * Each day's wind speed as a from/to pair, in the same day order as the other lists.
         */
        private DailyWind wind;

        public String getPubTime() {
            return pubTime;
        }

        public RangeListModel getTemperature() {
            return temperature;
        }

        public RangeListModel getWeather() {
            return weather;
        }

        public DailyWind getWind() {
            return wind;
        }
    }

    public static class DailyWind {
        private RangeListModel speed;

        public RangeListModel getSpeed() {
            return speed;
        }
    }

    /**
     * Hourly values from the hour of pubTime on.
     */
    public static class HourlyListModel {
        private String pubTime;
        /**
         * Entry i is i hours after the hour of pubTime, e.g. with pubTime at 08:00, value.get(3)
         * is for 11:00.
         */
        private List<String> value;

        public String getPubTime() {
            return pubTime;
        }

        public List<String> getValue() {
            return value;
        }
    }

    public static class ForecastHourlyModel {
        /**
         * Temperature and weather each carry their own pubTime, so each list is timed by its own
         * start hour.
         */
        private HourlyListModel temperature;
        private HourlyListModel weather;

        public HourlyListModel getTemperature() {
            return temperature;
        }

        public HourlyListModel getWeather() {
            return weather;
        }
    }
}
