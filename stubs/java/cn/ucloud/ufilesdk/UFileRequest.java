// Stand-in for the UCloud UFile SDK's UFileRequest: method and headers of one request.
package cn.ucloud.ufilesdk;

public class UFileRequest {
	String httpMethod, authorization, contentMD5, contentType;

	public void setHttpMethod(String httpMethod) {
		this.httpMethod = httpMethod;
	}

	public void setAuthorization(String authorization) {
		this.authorization = authorization;
	}

	public void setContentMD5(String contentMD5) {
		this.contentMD5 = contentMD5;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
}
