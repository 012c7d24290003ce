// Part of the stand-in for the app's backend (see Backend.java): its seed data.
package backend;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The seed data of the backend stand-in (see Backend), read from the test resource /data.json
 * (stubs/server/data.json). Field names are the file's keys. Nothing here changes after loading:
 * the state that requests change lives in Backend.
 */
final class Seed {
    Country country;
    List<City> cities;
    List<Category> categories;
    List<Bed> bedrooms;
    List<Bath> bathrooms;
    List<Furnishing> furnishing;
    List<Company> companies;
    /** The listing agents; an agent is the holder shown on a property. */
    List<Agent> agents;
    List<Property> properties;
    List<Banner> banners;
    List<FloorPlan> floor_plans;
    List<Notice> notifications;
    Contact contact;

    static final class Country { int country_id; String country_name, country_code, currency; }
    static final class City { int city_id; String city_name; }
    /** A category's sub-category (property type) and which filters it shows ("true"/"false"). */
    static final class Type { int sub_category_id; String property_type, isbedroom, isbathroom, isfurnished; }
    /** varient is the price period shown after a listing's price ("Month", or "" for a sale). */
    static final class Category {
        int category_id;
        String category_name, varient, price_varient, isbedroomshow, isbathroomshow, isfurnishedshow, isfurnished;
        long min_price, max_price;
        int min_area, max_area;
        List<Type> types;
    }
    /** A bedroom range: bedroom_count and more (the last range is "5+"). */
    static final class Bed { int bed_range_id, bedroom_count; String bedrooms; }
    static final class Bath { int bth_range_id, bathroom_count; String bathrooms; }
    static final class Furnishing { int furnishing_range_id; String furnishing_range_value; }
    static final class Company { int company_id; String company_name, logo; }
    static final class Agent { int agent_id, company_id; String name, type, phone, email, whatsapp; }
    /** images are names the server serves under /images/; posted is yyyy-MM-dd'T'HH:mm:ss. */
    static final class Property {
        int property_id, category_id, sub_category_id, city_id, bedrooms, bathrooms, furnishing_range_id, sqft, agent_id, views;
        long price;
        double lat;
        @SerializedName("long") double lng;
        String name, address, posted, rating, floor, parking, maintenance, water, features, description, status;
        List<String> images;
        boolean recommended;
    }
    static final class Banner { int ad_image_id; String ad_image_title, ad_image_upload; }
    /** posted is yyyy-MM-dd hh:mm:ss, the format FloorListAdapter parses. */
    static final class FloorPlan { int property_id; List<String> images_2d, images_3d; String posted; }
    static final class Notice { int id; String title, message, time, image; }
    static final class Contact { String address, email, contact, whatsapp; }

    static Seed load() {
        try (InputStream in = Seed.class.getResourceAsStream("/data.json")) {
            if (in == null) throw new IllegalStateException("data.json is not on the classpath");
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
