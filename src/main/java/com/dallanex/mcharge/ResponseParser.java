/*
 * Turns a server XML reply into a map and then into an OrderRequest. parseXmlToMap flattens the
 * root's text children into string entries and builds lists of bank beans from "bankLists" and
 * "hisBankList". Any exception while walking the tree makes it return null. toResponse reads the
 * resulting map by fixed key names.
 */
package com.dallanex.mcharge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import com.dallanex.creditcard.android.XmlParser;

public class ResponseParser
{
  /**
   * Copies fourteen keys into a new OrderRequest, each to a fixed setter whose name differs from
   * the key: retCode to userId, retMsg to token, rpid to sessionId, terminalId to orderNo, and so
   * on down to orderDate to remark. A missing or null key leaves that field unset. Values are
   * stored via toString.
   */
  public static OrderRequest toResponse(Map<String, Object> resMap)
  {
    OrderRequest resp = new OrderRequest();

    if (resMap.get("retCode") != null) {
      resp.setUserId(resMap.get("retCode").toString());
    }
    if (resMap.get("retMsg") != null) {
      resp.setToken(resMap.get("retMsg").toString());
    }
    if (resMap.get("rpid") != null) {
      resp.setSessionId(resMap.get("rpid").toString());
    }
    if (resMap.get("terminalId") != null) {
      resp.setOrderNo(resMap.get("terminalId").toString());
    }
    if (resMap.get("newestUmpVer") != null) {
      resp.setMerchantNo(resMap.get("newestUmpVer").toString());
    }
    if (resMap.get("newestUmpSeq") != null) {
      resp.setAmount(resMap.get("newestUmpSeq").toString());
    }
    if (resMap.get("newestUpopSeq") != null) {
      resp.setPhoneNumber(resMap.get("newestUpopSeq").toString());
    }
    if (resMap.get("newestUpopVer") != null) {
      resp.setBankId(resMap.get("newestUpopVer").toString());
    }

    if (resMap.get("merId") != null) {
      resp.setCardType(resMap.get("merId").toString());
    }
    if (resMap.get("orderId") != null) {
      resp.setPayDesc(resMap.get("orderId").toString());
    }
    if (resMap.get("amount") != null) {
      resp.setNotifyUrl(resMap.get("amount").toString());
    }
    if (resMap.get("merName") != null) {
      resp.setReturnUrl(resMap.get("merName").toString());
    }
    if (resMap.get("goodsName") != null) {
      resp.setSignature(resMap.get("goodsName").toString());
    }
    if (resMap.get("orderDate") != null) {
      resp.setRemark(resMap.get("orderDate").toString());
    }
    return resp;
  }

  public static Map<String, Object> parseXmlToMap(String xml)
  {
    // Every space, tab, newline and carriage return is removed before parsing. This drops
    // whitespace-only text nodes, but also joins words inside values, so "Bank of X" arrives as
    // "BankofX".
    Document xmlDoc = XmlParser.parse(xml.replace("\n", "").replace("\t", "").replace(" ", "").replace("\r", ""));
    Element rootNode = xmlDoc.getDocumentElement();
    NodeList childNodes = rootNode.getChildNodes();
    // The raw map holds String values for simple elements and List values under "bankLists" and
    // "hisBankList".
    Map map = new HashMap();
    try {
      for (int i = 0; i < childNodes.getLength(); ++i) {
        Node childNode = childNodes.item(i);
        // Empty elements such as <retMsg/> add nothing to the map.
        if (!(childNode.hasChildNodes())) {
          continue;
        }
        // Only an element whose single child is non-empty text is stored. A "bankLists" element
        // with one "bankList" child also passes this test, but an element's node value is null, so
        // that branch adds nothing.
        if (childNode.getChildNodes().getLength() == 1) {
          String nodeValue = childNode.getFirstChild().getNodeValue();
          if ((nodeValue != null) && (!("".equals(nodeValue.toString())))) {
            map.put(childNode.getNodeName(), nodeValue);
          }
        }
        // Each "bankList" child becomes a BankListInfo holding its payDesc, payType, cardType and
        // productId texts plus one BankBean per "bank" child. Other children are ignored.
        if (childNode.getNodeName().equals("bankLists"))
        {
          NodeList nodeList = childNode.getChildNodes();
          List bankLists = new ArrayList();
          for (int j = 0; j < nodeList.getLength(); ++j) {
            if (!(nodeList.item(j).getNodeName().equals("bankList"))) {
              continue;
            }
            Node node = nodeList.item(j);
            BankListInfo bankListInfo = new BankListInfo();

            NodeList bankListNodeList = node.getChildNodes();

            ArrayList<BankBean> banks = new ArrayList<BankBean>();
            for (int k = 0; k < bankListNodeList.getLength(); ++k) {
              Node node1 = bankListNodeList.item(k);

              // An empty field element such as <payDesc/> has no first child. The
              // NullPointerException then ends the whole parse and the method returns null.
              if (node1.getNodeName().equals("payDesc")) {
                bankListInfo.setPayDesc(node1.getFirstChild()
                  .getNodeValue());
              }
              if (node1.getNodeName().equals("payType")) {
                bankListInfo.setPayType(node1.getFirstChild()
                  .getNodeValue());
              }
              if (node1.getNodeName().equals("cardType")) {
                bankListInfo.setCardType(node1.getFirstChild()
                  .getNodeValue());
              }
              if ("productId".equals(node1.getNodeName())) {
                bankListInfo.setProductId(node1.getFirstChild()
                  .getNodeValue());
              }
              // The four field checks above run before this test, so "bank" is the only child name
              // that builds a BankBean.
              if (!(node1.getNodeName().equals("bank"))) {
                continue;
              }
              NodeList bankNodeList = node1.getChildNodes();
              BankBean bankBean = new BankBean();
              for (int l = 0; l < bankNodeList.getLength(); ++l) {
                Node node2 = bankNodeList.item(l);
                if (node2.getNodeName().equals("payElements"))
                  bankBean.setPayElements(node2.getFirstChild()
                    .getNodeValue());
                if (node2.getNodeName().equals("binBankId"))
                  bankBean.setBinBankId(node2.getFirstChild()
                    .getNodeValue());
                if (node2.getNodeName().equals("bankId"))
                  bankBean.setBankId(node2.getFirstChild()
                    .getNodeValue());
                if (node2.getNodeName().equals("bankName")) {
                  bankBean.setBankName(node2.getFirstChild()
                    .getNodeValue());
                }
              }
              // A bank is added even when none of its four fields were present.
              banks.add(bankBean);
            }
            bankListInfo.setBankList(banks);
            bankLists.add(bankListInfo);
          }

          // A second "bankLists" element would replace the list stored by the first.
          map.put("bankLists", bankLists);
        }

        // Only "hisBankList" goes past this point; any other element ends its pass here.
        if (!(childNode.getNodeName().equals("hisBankList")))
          continue;
        NodeList nodeList = childNode.getChildNodes();

        List hisBanks = new ArrayList();
        for (int j = 0; j < nodeList.getLength(); ++j) {
          Node node = nodeList.item(j);
          if (!(node.getNodeName().equals("bank"))) {
            continue;
          }
          // History banks are read into PayInfoBean under different names: payElements to payType,
          // binBankId to amount, bankId to productName, bankName to merchantId, cardType to
          // remark, cardId to phoneNumber, mobileId to orderId.
          PayInfoBean payInfoBean = new PayInfoBean();
          NodeList statusNodeList = node.getChildNodes();
          for (int k = 0; k < statusNodeList.getLength(); ++k) {
            Node node1 = statusNodeList.item(k);

            if (node1.getNodeName().equals("payElements")) {
              payInfoBean.setPayType(node1.getFirstChild()
                .getNodeValue());
            }
            if (node1.getNodeName().equals("binBankId")) {
              payInfoBean.setAmount(node1.getFirstChild()
                .getNodeValue());
            }
            if (node1.getNodeName().equals("bankId")) {
              payInfoBean.setProductName(node1.getFirstChild()
                .getNodeValue());
            }
            if (node1.getNodeName().equals("bankName")) {
              payInfoBean.setMerchantId(node1
                .getFirstChild().getNodeValue());
            }
            if (node1.getNodeName().equals("cardType")) {
              payInfoBean.setRemark(node1.getFirstChild()
                .getNodeValue());
            }
            if (node1.getNodeName().equals("cardId")) {
              payInfoBean.setPhoneNumber(node1.getFirstChild()
                .getNodeValue());
            }
            if (!(node1.getNodeName().equals("mobileId")))
              continue;
            payInfoBean.setOrderId(node1.getFirstChild()
              .getNodeValue());
          }
          hisBanks.add(payInfoBean);
        }

        map.put("hisBankList", hisBanks);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
      Logger.logError("HttpDataRecUtil", "解析返回数据出现异常");
      // Any failure while walking the tree makes the whole result null, never a partly filled map.
      map = null;
    }
    return map;
  }
}
