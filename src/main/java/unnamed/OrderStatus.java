package unnamed;

/** The state of an order as the billing server reports it (read by fastjson). */
public class OrderStatus {
}
