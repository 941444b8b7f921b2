-- Stand-in for the app's web API: the fees of the school (read by the fee reports and fee tabs).
-- fee_head          a fee of a standard: FeeType 'Monthly' (billed for every row of fee_month) or
--                   'OneTime' (billed once); Amount in whole rupees.
-- fee_month         the months of the year billed so far, in order (MonthNo 1, 2, ...).
-- fee_due (view)    every student's dues: one row per monthly head and month, and one per one-time
--                   head with MonthNo 0; Label is the month name, or the head name for a one-time due.
-- fee_prev_balance  the balance a student carries in from last year (no row = 0).
-- fee_receipt       a payment: receipt no, student, receipt date, entry date (when it was keyed in),
--                   PaymentMode 'Cash'/'Cheque'/'NEFT', amounts in rupees and paise,
--                   GrandTotal = its items + Penalty - Concession,
--                   PaidAmount (a receipt's balance is GrandTotal - PaidAmount), CollectedBy = the
--                   app_user.UserId who took it.
-- fee_receipt_item  the dues a receipt pays (head and month, MonthNo 0 for one-time); a due with no
--                   item is not paid.
-- fee_cheque        cheque details of a 'Cheque' receipt: number, date, amount, bank, branch.
-- Seed: receipts for 100001, 100002, 100004, 100005 (two), 100006; cheques on 1002, 1005, 1007;
-- concessions on 1002, 1004, 1006; balances on 1004 and 1007; no receipt for 100003, 100007, 100008.
-- School 31's one student, 200001, has one receipt, 2001, whose amounts carry paise.
CREATE TABLE fee_head (FeeHeadId INT PRIMARY KEY, SchoolId INT, StandardId INT, HeadName VARCHAR(50),
  FeeType VARCHAR(10), Amount INT);
CREATE TABLE fee_month (MonthNo INT PRIMARY KEY, MonthName VARCHAR(10));
CREATE VIEW fee_due AS
  SELECT s.StudentId, s.SchoolId, h.FeeHeadId, h.FeeType, m.MonthNo, m.MonthName AS Label, h.Amount
  FROM student s JOIN fee_head h ON h.StandardId = s.StandardId AND h.FeeType = 'Monthly' CROSS JOIN fee_month m
  UNION ALL
  SELECT s.StudentId, s.SchoolId, h.FeeHeadId, h.FeeType, 0, h.HeadName, h.Amount
  FROM student s JOIN fee_head h ON h.StandardId = s.StandardId AND h.FeeType = 'OneTime';
CREATE TABLE fee_prev_balance (StudentId INT PRIMARY KEY, Amount INT);
CREATE TABLE fee_receipt (ReceiptId INT AUTO_INCREMENT PRIMARY KEY, ReceiptNo INT, SchoolId INT, StudentId INT,
  ReceiptDate DATE, EntryDate DATE, PaymentMode VARCHAR(10), GrandTotal DECIMAL(10, 2), Concession DECIMAL(10, 2),
  Penalty DECIMAL(10, 2), PaidAmount DECIMAL(10, 2), CollectedBy INT);
CREATE TABLE fee_receipt_item (ReceiptId INT, FeeHeadId INT, MonthNo INT, Amount INT);
CREATE TABLE fee_cheque (ReceiptId INT PRIMARY KEY, ChequeNo VARCHAR(20), ChequeDate DATE, Amount DECIMAL(10, 2),
  BankName VARCHAR(50), Branch VARCHAR(50));

INSERT INTO fee_head VALUES
 (1, 30, 1, 'Tuition Fee', 'Monthly', 1000), (2, 30, 1, 'Admission Fee', 'OneTime', 3000),
 (3, 30, 2, 'Tuition Fee', 'Monthly', 1100), (4, 30, 2, 'Admission Fee', 'OneTime', 3000),
 (5, 30, 3, 'Tuition Fee', 'Monthly', 1500), (6, 30, 3, 'Admission Fee', 'OneTime', 4000),
 (7, 30, 3, 'Lab Fee', 'OneTime', 1000),
 (8, 30, 4, 'Tuition Fee', 'Monthly', 1600), (9, 30, 4, 'Admission Fee', 'OneTime', 4000), (10, 31, 5, 'Tuition Fee', 'Monthly', 1000);
INSERT INTO fee_month VALUES (1, 'Jun'), (2, 'Jul'), (3, 'Aug');
INSERT INTO fee_prev_balance VALUES (100003, 800), (100004, 1200), (100008, 600);
INSERT INTO fee_receipt (ReceiptId, ReceiptNo, SchoolId, StudentId, ReceiptDate, EntryDate, PaymentMode,
  GrandTotal, Concession, Penalty, PaidAmount, CollectedBy) VALUES
 (1, 1001, 30, 100001, DATE '2024-06-10', DATE '2024-06-10', 'Cash', 4000, 0, 0, 4000, 1),
 (2, 1002, 30, 100002, DATE '2024-06-12', DATE '2024-06-13', 'Cheque', 4500, 500, 0, 4500, 4),
 (3, 1003, 30, 100001, DATE '2024-07-15', DATE '2024-07-15', 'NEFT', 1050, 0, 50, 1050, 4),
 (4, 1004, 30, 100004, DATE '2024-07-05', DATE '2024-07-06', 'Cash', 5000, 200, 0, 4000, 1),
 (5, 1005, 30, 100005, DATE '2024-06-20', DATE '2024-06-21', 'Cheque', 6500, 0, 0, 6500, 4),
 (6, 1006, 30, 100006, DATE '2024-08-02', DATE '2024-08-02', 'Cash', 4300, 300, 100, 4300, 4),
 (7, 1007, 30, 100005, DATE '2024-08-10', DATE '2024-08-12', 'Cheque', 3000, 0, 0, 2500, 1),
 (8, 2001, 31, 200001, DATE '2024-06-15', DATE '2024-06-15', 'Cheque', 910.25, 100.25, 10.50, 900.75, NULL);
ALTER TABLE fee_receipt ALTER COLUMN ReceiptId RESTART WITH 9;
INSERT INTO fee_receipt_item VALUES
 (1, 2, 0, 3000), (1, 1, 1, 1000),
 (2, 2, 0, 3000), (2, 1, 1, 1000), (2, 1, 2, 1000),
 (3, 1, 2, 1000),
 (4, 4, 0, 3000), (4, 3, 1, 1100), (4, 3, 2, 1100),
 (5, 6, 0, 4000), (5, 7, 0, 1000), (5, 5, 1, 1500),
 (6, 5, 1, 1500), (6, 5, 2, 1500), (6, 5, 3, 1500),
 (7, 5, 2, 1500), (7, 5, 3, 1500),
 (8, 10, 1, 1000);
INSERT INTO fee_cheque VALUES
 (2, '456789', DATE '2024-06-11', 4500, 'State Bank', 'MG Road'),
 (5, '778812', DATE '2024-06-19', 6500, 'HDFC Bank', 'Station Road'),
 (7, '778901', DATE '2024-08-09', 2500, 'HDFC Bank', 'Station Road'),
 (8, '990011', DATE '2024-06-14', 900.75, 'Canara Bank', 'Hill Road');
