package unnamed

/** Posted on the EventBus by DeviceStatusMonitor: which device states (time, battery, network …) changed. */
class DeviceStatusEvent(val statuses: List<String>)
