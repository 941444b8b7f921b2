-- Stand-in for the app's web API: the staff area's data. Birth dates and swipe card numbers of the
-- staff (common.sql), PTA members (parents of students) and duplicate ID card applications.
CREATE TABLE staff_profile (StaffId INT PRIMARY KEY, DOB DATE, SwipeNo VARCHAR(20));
CREATE TABLE pta_member (MemberId INT PRIMARY KEY, SchoolId INT, StudentId INT, MemberName VARCHAR(100),
  Mobile VARCHAR(15), Post VARCHAR(50));
CREATE TABLE duplicate_card (DupCardId INT AUTO_INCREMENT PRIMARY KEY, SchoolId INT, StudentId INT,
  IsCardIssue BOOLEAN, CardIssueDate TIMESTAMP, AddedBy INT);

INSERT INTO staff_profile VALUES (1, DATE '1975-03-14', 'SW001'), (2, DATE '1986-09-02', 'SW002'),
 (3, DATE '1990-12-21', 'SW003'), (4, DATE '1982-05-30', 'SW004');
INSERT INTO pta_member VALUES
 (1, 30, 100001, 'Manish Shah', '9800000011', 'President'),
 (2, 30, 100002, 'Meera Patel', '9800000022', 'Secretary'),
 (3, 30, 100004, 'Ramesh Iyer', '9800000041', 'Member'),
 (4, 30, 100005, 'Neha Gupta', '9800000052', 'Treasurer'),
 (5, 30, 100008, 'Imran Khan', '9800000081', 'Member');
INSERT INTO duplicate_card (SchoolId, StudentId, IsCardIssue, CardIssueDate, AddedBy) VALUES
 (30, 100003, TRUE, TIMESTAMP '2021-03-07 10:15:00', 1),
 (30, 100007, FALSE, NULL, 1);
