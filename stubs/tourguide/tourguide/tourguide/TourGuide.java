// Stand-in for the TourGuide library (tourguide.tourguide), which no reachable registry serves:
// the app only declares fields of this type.
package tourguide.tourguide;

/**
 * Empty here, unlike the library's TourGuide class, which has methods.
 */
public class TourGuide {
}
