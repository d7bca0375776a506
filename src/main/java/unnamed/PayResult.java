package unnamed;

/** A placed order: its number, which the order checks query. */
public class PayResult {
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
