package com.tj.open.source.http.client.multipart.content;

import com.tj.open.source.http.client.multipart.MultipartEntity;

import java.io.IOException;
import java.io.OutputStream;

/**
 * One part of a multipart entity: it names its file, writes its own bytes, and reports progress
 * through the callback info it is given.
 */
public interface ContentBody extends ContentDescriptor {

    /**
     * 此内容主体的文件名。
     * @return The filename
     */
    String getFilename();

    /**
     * Writes the data to the given {@link OutputStream}
     * @param out The output stream to write the data to
     * @throws java.io.IOException Signals an I/O problem. Might happen if the {@link OutputStream} thrown such an exception.
     */
    void writeTo(OutputStream out) throws IOException;
    
    /**
     * 设置 body内容的 进度回调报告
     */
    public void setCallBackInfo(MultipartEntity.CallBackInfo callbackinfo);

}
