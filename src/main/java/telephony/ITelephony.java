package telephony;

/**
 * The device's hidden telephony service. PhoneStateReceiver only names it: ending a call reaches
 * the service by reflection.
 */
public interface ITelephony {
}
