/*
 * Holds a body's position and angle. The position vector is final, so copyFrom overwrites its
 * components in place instead of sharing the other object's vector.
 */
package unnamed;

import org.jbox2d.common.Vec2;

/**
 * 运动物体位置与朝向
 */
public class BodyTransform {

    /** 位置 */
    public final Vec2 position;

    /** 朝向 */
    public float angle;

    public BodyTransform(){
        position = new Vec2();
        angle = 0;
    }

    public void copyFrom(BodyTransform other){
        position.set(other.position);
        angle = other.angle;
    }
}
