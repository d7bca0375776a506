/*
 * Holds six strings, named as vertex and fragment shader sources for simple, video and 4D drawing,
 * each produced by Strings.decrypt when the class is first initialized. The fields are static and
 * are assigned in textual order before INSTANCE, so the shared INSTANCE and any other instance
 * read the same decoded text through their getters. No method in this class assigns them after
 * initialization.
 */
package com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.common;

import androidx.annotation.Keep;

import unnamed.Strings;

/**
 * The androidx Keep annotation tells code shrinking tools to retain this class, so it stays
 * reachable under its own name.
 */
@Keep
public final class ShadersNew {

    private static String SimpleVertexShader = Strings.decrypt("WFlQVltFWhheV1kDGUV5YWd1UkJfXkELPlZDTEFfT0JNVRRBUlsHFkxnVkNdQ15XXQ0nVk1ERl5VTUdTDUFcUwYXVmxWTllCS1V3WFhKVw0nQVhCTV5ZXxNASFQLEEJjUkBHQ19Sel9bRVMDOUBCXl0QWVZeVhsfDUwzEBRQW2djWV5eTVlbWRcFE0NgYWl9VUNFUUsWBxdYYFtEXkxaWUMMMxAUQWNdS0JYRVxzW1hFXBMLDVZtVUxDQkpWdUJYS1QPPUoy");
    private static String SimpleFragmentShader = Strings.decrypt("XUVcU11EXlddFkVeXlhEF1FUXFdZDDNGVUVOUV1RDUFcUwYXQWxWTllCS1V3WFhKVw0nQldZUlhFVRNFTFpJXFFFBXwTRXlSQURBRVIDOUBCXl0QWVZeVhsfDUwzEBRQW2d1RExQel9YWEUYDhZZUkFEQUVSCnceXmNcSEBCRV0fFltjXEhAQkVdcFlCRV0ZDz1eXhtRQWh/QlVQdFdfWV8ZWBAJChcIHQYETF1ZR1RWSlcNUD1EOg==");

    /**
     * Passes Strings.decrypt the same encoded argument as SimpleVertexShader, so the video pair
     * shares that vertex text.
     */
    private static String mVertexShaderVid = Strings.decrypt("WFlQVltFWhheV1kDGUV5YWd1UkJfXkELPlZDTEFfT0JNVRRBUlsHFkxnVkNdQ15XXQ0nVk1ERl5VTUdTDUFcUwYXVmxWTllCS1V3WFhKVw0nQVhCTV5ZXxNASFQLEEJjUkBHQ19Sel9bRVMDOUBCXl0QWVZeVhsfDUwzEBRQW2djWV5eTVlbWRcFE0NgYWl9VUNFUUsWBxdYYFtEXkxaWUMMMxAUQWNdS0JYRVxzW1hFXBMLDVZtVUxDQkpWdUJYS1QPPUoy");
    private static String mFragmentShaderVid = Strings.decrypt("DlJBRFFZRFFcWA1wdW97cmRndnFhaFBdVVBSZ1ZOWVJLXlVbFwITREhGTFlGUj1IQVNOXkpZW1kXUFpRRUcZVlhYVkwIPFtWS0ldWVAYRVNOBRlGYFJPTEZESHRWX0ZTDDJGWERRVkJZF0RZXkZBUkt1TENSSl1XQXh8YxREY11LQlhFXAs+QVhRVxZAVlBeHB4XQzkWDVBVb3JFVl9wWUFYSxAJF0NdS0JYRVwCcB9EbFZOWUJLVRgXQWxWTllCS1V3WFhKVx8WPUQ6");

    private static String VertexShader4D = Strings.decrypt("WFlQVltFWhheV1kDGUV5YWd1UkJfXkELPlZDTEFfT0JNVRRBUlsHFkxnVkNdQ15XXQ0nVk1ERl5VTUdTDUFcUwYXVmxWTllCS1V3WFhKVw0nQVhCTV5ZXxNASFQLEEJjUkBHQ19Sel9bRVMDOUBMRUBZWlAXTlZVHxdUd01FWAM5QEJeXRBZVl5WGx8NTDMQFFBbZ2NZXl5NWVtZFwUTQ2BhaX1VQ0VRSxYHF1hgW0ReTFpZQwwzEBRBY11LQlhFXHNbWEVcEwsNVm1VTENCSlZ1QlhLVA89SjI=");
    private static String FragmentShader4D = Strings.decrypt("XUVcU11EXlddFkVeXlhEF1FUXFdZDDNGVUVOUV1RDUFcUwYXQWxWTllCS1V3WFhKVw0nQldZUlhFVRNFTFpJXFFFBXwTRXlSQURBRVIDOUNDXl9fRloXS1JbXVtcQgZzF15nU1VDTEJRDD1NXV9LWEtdFEFSWwEWQHBAQlsMPU5cX0kXVFFdWR8RE00nFxlGUVQDGF5XXXRWXFtFFwUTQkhPTUVGUgV8G1B5UkFEQUVSFBNAeVJBREFFUntcWV9TEAs+FxdOVlUfF11ZR0dbWVBTQFJXRBQKF05WVR8fVHdNRVgYGRYFH1RRRHRYVFxEA1AZHRQHGQ0aFgcXCx4EHh4YCDwNF15ca3FFWVR1QltWQhQKF0xWTllCS1UGcx9LZ1NVQ0xCURsXTmdTVUNMQlF0WFdBUgZTUENEW1ZbVltIWU0ZDz1eXhtRQWh/QlVQdFdfWV8ZWBAJChcIHQYETF1ZR1RWSlcNUD1EOg==");

    /**
     * Getters are instance methods over static fields, so the result does not depend on which
     * instance is used.
     */
    public final String getSimpleVertexShader() {
        return SimpleVertexShader;
    }

    public final String getSimpleFragmentShader() {
        return SimpleFragmentShader;
    }

    public final String getMVertexShaderVid() {
        return mVertexShaderVid;
    }

    public final String getMFragmentShaderVid() {
        return mFragmentShaderVid;
    }

    /**
     * Created after the static strings above in initialization order, so its getters already see
     * decoded values.
     */
    public static ShadersNew INSTANCE = new ShadersNew();

    public final String getVertexShader4D() {
        return VertexShader4D;
    }

    public final String getFragmentShader4D() {
        return FragmentShader4D;
    }

}
