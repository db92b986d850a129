/*
 * Sends a raw string as the UTF-8 entity of a POST or PUT to the inherited URL and runs it through
 * executeRequest. setBody must be called before execute, because the stored body is used as is.
 */
package com.dg.libs.rest.client;

import com.dg.libs.rest.exceptions.HttpException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;

public class StringBodyRestClient extends BaseRestClient {

  public static final String TAG = StringBodyRestClient.class.getSimpleName();

  private String body;

  public void setBody(String body) {
    this.body = body;
  }

  public StringBodyRestClient() {

  }

  @Override
  public void execute() throws HttpException {
    try {
      switch (getRequestMethod()) {
      case POST:

        HttpPost postRequest = new HttpPost(getUrl());

        postRequest.setEntity(new StringEntity(body, HTTP.UTF_8));

        executeRequest(postRequest);

        break;
      case PUT:

        HttpPut putRequest = new HttpPut(getUrl());

        putRequest.setEntity(new StringEntity(body, HTTP.UTF_8));

        executeRequest(putRequest);

        break;
      // GET, DELETE and any other method fail with an unchecked RuntimeException, not
      // HttpException, so callers catching only HttpException will not see it.
      default:
        throw new RuntimeException("RequestMethod not supported, Only POST and PUT can contain body");
      }
    } catch (UnsupportedEncodingException e) {
      throw new HttpException(e);
    } catch (IOException e) {
      throw new HttpException(e);
    }
  }
}
